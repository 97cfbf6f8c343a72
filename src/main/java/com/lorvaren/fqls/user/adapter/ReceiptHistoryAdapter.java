/*
 * Binds one past invoice application per row. The amount, creation time, company and status
 * strings are copied straight into four views, and the status becomes the text of the state
 * button.
 */
package com.lorvaren.fqls.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.ReceiptHistoryBean;

import java.util.List;

/**
 * 申请发票记录列表 Adapter
 */

public class ReceiptHistoryAdapter extends BaseQuickAdapter {

    public ReceiptHistoryAdapter(int layoutResId, List<ReceiptHistoryBean> data) {
        super(layoutResId, data);
    }

    protected void bindReceiptHistory(BaseViewHolder helper, ReceiptHistoryBean item) {
        helper.setText(R.id.txt_price, item.getAmount())
                .setText(R.id.txt_time, item.getCtime())
                .setText(R.id.txt_content, item.getCompany())
                .setText(R.id.btn_state, item.getStatus());
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        // The raw adapter passes an Object, so every element must be a ReceiptHistoryBean for the
        // cast to succeed.
        bindReceiptHistory(holder, (ReceiptHistoryBean) o);
    }
}
