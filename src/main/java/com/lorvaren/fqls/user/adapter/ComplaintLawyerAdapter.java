/*
 * Shows each complaint reason as a text cell and highlights one of them. The item whose id is 1
 * gets a drawable built from the two blue colours and blue text; every other item gets one built
 * from transparent and white, with black text.
 */
package com.lorvaren.fqls.user.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.ComplaintLawyerBean;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.DrawableUtils;

import java.util.List;

/**
 * 投诉律师列表 Adapter
 */
public class ComplaintLawyerAdapter extends BaseQuickAdapter {

    public ComplaintLawyerAdapter(int layoutResId, List<ComplaintLawyerBean> data) {
        super(layoutResId, data);
    }

    protected void bindComplaint(BaseViewHolder helper, ComplaintLawyerBean item) {
        TextView txtContent = helper.getView(R.id.txt_content);
        txtContent.setText(item.getContent());

        // Both branches set the background and the text colour, so a recycled view never keeps the
        // highlight of the item it showed before.
        if (item.getId() == 1) {
            txtContent.setBackgroundDrawable(DrawableUtils.createStrokedRoundRect(1, 0, AppUtils.getColor(R.color.text_blue), AppUtils.getColor(R.color.text_blue1)));
            txtContent.setTextColor(AppUtils.getColor(R.color.text_blue));
        } else {
            txtContent.setBackgroundDrawable(DrawableUtils.createStrokedRoundRect(1, 0, AppUtils.getColor(R.color.transparent), AppUtils.getColor(R.color.white)));
            txtContent.setTextColor(AppUtils.getColor(R.color.text_black));
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindComplaint(holder, (ComplaintLawyerBean) o);
    }
}
