/*
 * Fills each row of the address-management list from an AddressListBean. It also registers child
 * clicks on the edit, delete and default-address views, so the hosting screen can react to them
 * through the adapter's item-child-click callback.
 */
package com.lorvaren.fqls.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.AddressListBean;
import com.lorvaren.fqls.user.util.AppUtils;

import java.util.List;

/**
 * 地址管理列表 Adapter
 */

public class AddressManagerAdapter extends BaseQuickAdapter<AddressListBean, BaseViewHolder> {

    public AddressManagerAdapter(int layoutResId, List<AddressListBean> data) {
        super(layoutResId, data);
    }

    protected void bindAddress(BaseViewHolder helper, AddressListBean item) {
        // Each label comes from a string resource and the values are appended with concat, so area
        // and detail run together with no separator between them.
        helper.setText(R.id.txt_name, AppUtils.getString2(R.string.consignee_address).concat(item.getUname()))
                .setText(R.id.txt_phone, item.getMobile())
                .setText(R.id.txt_address, AppUtils.getString2(R.string.receipt_address).concat(item.getArea()).concat(item.getDetail()))
                .setChecked(R.id.cbx_default_address, "1".equals(item.getIsdefault()));

        // Listeners are added on every bind; the screen tells the three clickable views apart by
        // their view id.
        helper.addOnClickListener(R.id.ibt_edit)
                .addOnClickListener(R.id.ibt_delete)
                .addOnClickListener(R.id.cbx_default_address);
    }

    @Override
    protected void convert(BaseViewHolder holder, AddressListBean o) {
        bindAddress(holder, o);
    }
}
