/*
 * Binds each consumption record: AppUtils.getServiceName turns the order type into a service name,
 * the paid amount gets the currency-unit string appended, and the pay time is shown as given.
 */
package com.lorvaren.fqls.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.ConsumeDetailBean;
import com.lorvaren.fqls.user.util.AppUtils;

import java.util.List;

/**
 * 消费明细列表 Adapter
 */

public class ConsumeDetailAdapter extends BaseQuickAdapter {

    public ConsumeDetailAdapter(int layoutResId, List<ConsumeDetailBean> data) {
        super(layoutResId, data);
    }

    protected void bindConsumeDetail(BaseViewHolder helper, ConsumeDetailBean item) {
        // concat is called on the value of getPayamount itself, so the amount must be non-null for
        // the row to bind.
        helper.setText(R.id.txt_desc, AppUtils.getServiceName(item.getOrdertype()))
                .setText(R.id.txt_price, item.getPayamount().concat(AppUtils.getString2(R.string.yuan)))
                .setText(R.id.txt_time, item.getPaytime());
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindConsumeDetail(holder, (ConsumeDetailBean) o);
    }
}
