/*
 * Lists map points of interest from the AMap search library, one row per PoiItem, showing only its
 * title in tv_address. For each displayed row, convert hands off to bindAddress.
 */
package com.lorvaren.fqls.user.adapter;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;

import java.util.List;

public class AddressAdapter  extends BaseQuickAdapter<PoiItem, BaseViewHolder>{
    private Context context;
    public AddressAdapter(Context context, int id, List<PoiItem> poiItemList) {
        super(id,poiItemList);
        this.context=context;
    }
    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        bindAddress(helper,item);
    }
    protected void bindAddress(BaseViewHolder helper,PoiItem poiItem){
        helper.setText(R.id.tv_address,poiItem.getTitle());
    }
}
