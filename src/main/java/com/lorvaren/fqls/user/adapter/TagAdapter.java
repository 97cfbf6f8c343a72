/*
 * Feeds a list of TagBean into an AdapterView and reuses row views through a view holder stored in
 * each row's tag. getView inflates item_tagview only when no recycled row is given, then restyles
 * the row on every call. The tag whose id is 1 gets an orange icon, orange text and an orange
 * rounded outline. Every other tag gets a gray icon, gray text and a light outline. The list is
 * kept by reference, so the owner must call notifyDataSetChanged after changing it.
 */
package com.lorvaren.fqls.user.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.TagBean;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.DrawableUtils;

import java.util.List;

/**
 * Description: 标签列表
 */

public class TagAdapter extends BaseAdapter {
    private Context context;
    private List<TagBean> tagList;

    public TagAdapter(Context context, List<TagBean> tagList) {
        this.context = context;
        this.tagList = tagList;
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor fails here with NullPointerException.
        return tagList.size();
    }

    @Override
    public Object getItem(int position) {
        return getTagBean(position);
    }

    //提供的数据
    public TagBean getTagBean(int position) {
        return tagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the tag when the
        // list changes.
        return position;
    }

    //显示的样式
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder tagViewHolder;
        // Recycled rows skip inflation and the findViewById lookups; the holder stored with setTag
        // in this branch is read back with getTag in the else branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tagview, null);
            tagViewHolder = new TagViewHolder();
            tagViewHolder.image = (ImageView) convertView.findViewById(R.id.img);
            tagViewHolder.text = (TextView) convertView.findViewById(R.id.txt_tag);
            tagViewHolder.background = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            convertView.setTag(tagViewHolder);
        } else {
            tagViewHolder = (TagViewHolder) convertView.getTag();
        }

        // Both branches set the icon, text color and background, so a recycled row never keeps the
        // look of the tag it showed before.
        if (tagList.get(position).getId() == 1) {
            tagViewHolder.image.setImageResource(R.mipmap.sy_wczf_2);
            tagViewHolder.text.setTextColor(AppUtils.getColor(R.color.orange));
            // A new GradientDrawable is built on every bind, so no drawable is shared between
            // rows.
            GradientDrawable gradientDrawable = DrawableUtils.createStrokedRoundRect(1, 50, AppUtils.getColor(R.color.orange), AppUtils.getColor(R.color.white));
            tagViewHolder.background.setBackgroundDrawable(gradientDrawable);

        } else {
            tagViewHolder.image.setImageResource(R.mipmap.sy_wczf_pj);
            tagViewHolder.text.setTextColor(AppUtils.getColor(R.color.text_grayish));
            GradientDrawable gradientDrawable = DrawableUtils.createStrokedRoundRect(1, 50, AppUtils.getColor(R.color.color_eee), AppUtils.getColor(R.color.white));
            tagViewHolder.background.setBackgroundDrawable(gradientDrawable);

        }
        // The text is set after styling; getTagBean and tagList.get read the same element.
        String tag = getTagBean(position).getName();  //标签名
        tagViewHolder.text.setText(tag);

        return convertView;
    }

    static class TagViewHolder {
        ImageView image;
        LinearLayout background;
        TextView text;
    }
}
