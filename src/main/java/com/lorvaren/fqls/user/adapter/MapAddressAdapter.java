/*
 * Lists map search results, each with a title and a detail line built from city, area name and
 * snippet, and marks one chosen item with a tick.
 */
package com.lorvaren.fqls.user.adapter;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;

import java.util.List;

public class MapAddressAdapter extends BaseQuickAdapter<PoiItem,BaseViewHolder>{
    private Context context;
    private PoiItem selectedItem ;
    public MapAddressAdapter(Context context, int id, List<PoiItem> poiItemList) {
        super(id,poiItemList);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        bindMapAddress(helper,item);
    }

    /**
     * Stores the chosen item, which rows compare against with equals on their next bind. Passing
     * null hides the tick on every row.
     */
    public void setSelectedItem(PoiItem poiItem){
        this.selectedItem = poiItem;
    }
    protected void bindMapAddress(BaseViewHolder helper,PoiItem poiItem){
        helper.setText(R.id.tv_address,poiItem.getTitle());
        // The three parts are joined with no separator between them.
        helper.setText(R.id.tv_address_detail,poiItem.getCityName()+poiItem.getAdName()+poiItem.getSnippet());
        if (selectedItem != null&&selectedItem.equals(poiItem)) {
            helper.setVisible(R.id.iv_select,true);
        }else {
            helper.setVisible(R.id.iv_select,false);
        }
    }
}
