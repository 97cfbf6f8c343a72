/*
 * Binds second-level category items to rows of a BaseQuickAdapter list: each item is cast to
 * CategoryBean.SonsBean, its name goes into the tab text, and the row background is set to the
 * tab_bg color.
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
 * @Description: 二级类别
 */
public class TabSonAdapter extends BaseQuickAdapter {

    private int themeColor = Color.parseColor("#0068B7");

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is untyped, so items arrive as Object; any item in the data list that is not
        // a SonsBean throws ClassCastException here.
        convertSon(helper, (CategoryBean.SonsBean) item);
    }

    public TabSonAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void convertSon(final BaseViewHolder helper, final CategoryBean.SonsBean item) {
        helper.setText(R.id.tab_picker_text, item.getCatname()); // 类别名称
        // The background is set on every bind, so a recycled row never keeps a color from an
        // earlier item.
        helper.setBackgroundColor(R.id.llt_content, AppUtils.getResources2().getColor(R.color.tab_bg));
    }
}
