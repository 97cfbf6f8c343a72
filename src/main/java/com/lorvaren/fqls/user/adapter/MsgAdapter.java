/*
 * Binds message rows. The title is shown either fully expanded or clipped to two lines with an
 * ellipsis, depending on the item's open flag. The message type chooses both the icon and the row
 * background.
 */
package com.lorvaren.fqls.user.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.MsgListBean;
import com.lorvaren.fqls.user.util.AppUtils;

import java.util.List;

/**
 * 消息列表 Adapter
 */

public class MsgAdapter extends BaseQuickAdapter {

    public MsgAdapter(int layoutResId, List<MsgListBean> data) {
        super(layoutResId, data);
    }

    protected void bindMsg(BaseViewHolder helper, MsgListBean item) {
        LinearLayout llt = helper.getView(R.id.llt_content);
        ImageView imgType = helper.getView(R.id.img_type);
        TextView txtContent = helper.getView(R.id.txt_content);

        txtContent.setText(AppUtils.nullToEmpty(item.getTitle()));

        // In this branch isOpen is true, so setSingleLine receives false and the text can wrap.
        // Clearing ellipsize undoes the END truncation that a recycled view may carry over from
        // the closed branch.
        if (item.isOpen()) {
            txtContent.setEllipsize(null);
            txtContent.setSingleLine(!item.isOpen());
        } else {
            //设置文字过长时自动省略号
            txtContent.setEllipsize(TextUtils.TruncateAt.END);
            txtContent.setLines(2);
        }

        // Types 1 to 3 use the selector_item drawable as their background, and types 4 to 6 use
        // plain white; types 5 and 6 share the order icon with type 1. Any other type changes
        // neither the icon nor the background, so the row keeps what the view last showed.
        switch (item.getType()) {
            case 1:
                imgType.setImageResource(R.mipmap.ic_msg_order);
                llt.setBackgroundResource(R.drawable.selector_item);
                break;

            case 2:
                imgType.setImageResource(R.mipmap.ic_msg_order_time_to);
                llt.setBackgroundResource(R.drawable.selector_item);
                break;

            case 3:
                imgType.setImageResource(R.mipmap.ic_msg_activity);
                llt.setBackgroundResource(R.drawable.selector_item);
                break;

            case 4:
                imgType.setImageResource(R.mipmap.ic_msg_system);
                llt.setBackgroundResource(R.color.white);
                break;

            case 5:
            case 6:
                imgType.setImageResource(R.mipmap.ic_msg_order);
                llt.setBackgroundResource(R.color.white);
                break;

        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindMsg(holder, (MsgListBean) o);
    }
}
