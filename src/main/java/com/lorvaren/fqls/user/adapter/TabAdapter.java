/*
 * Binds category tabs. Each tab shows its category name, and the tab whose bean is flagged as
 * clicked gets the tab_bg colour on its content layout while all others get white.
 */
package com.lorvaren.fqls.user.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.CategoryBean;
import com.lorvaren.fqls.user.util.AppUtils;

import java.util.List;

/**
 * Tab Adapter
 */

public class TabAdapter extends BaseQuickAdapter {

    private int selectedColor = Color.parseColor("#0068B7");
    private int tabIndex = 0;

    public TabAdapter(int layoutResId, List<CategoryBean> data) {
        super(layoutResId, data);
    }

    protected void bindCategory(BaseViewHolder helper, CategoryBean item) {
        helper.setText(R.id.tab_picker_text, item.getCatname());
       // Both branches set a background, so a recycled tab loses the highlight when its new
       // category is not flagged. Moving the highlight therefore needs the isclick flags changed
       // and the rows rebound.
       if ( item.isclick()){
           //是否被点击
           helper.setBackgroundColor(R.id.llt_content, AppUtils.getResources2().getColor(R.color.tab_bg)) ;
       }else {
           helper.setBackgroundColor(R.id.llt_content, Color.WHITE) ;
       }
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindCategory(holder, (CategoryBean) o);
    }
}
