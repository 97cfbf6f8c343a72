/*
 * Shows a list of plain strings, each in the row's txt_text view.
 */
package com.lorvaren.fqls.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;

import java.util.List;

/**
 * 字符串列表 Adapter
 */

public class StringAdapter extends BaseQuickAdapter {

    public StringAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    protected void bindString(BaseViewHolder helper, String item) {
        helper.setText(R.id.txt_text, item);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        // Because the adapter is raw-typed, the cast requires every list element to be a String.
        bindString(holder, (String) o);
    }
}
