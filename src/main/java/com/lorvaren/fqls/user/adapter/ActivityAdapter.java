/*
 * Binds each activity row: the title and activity time go into two text views, and the cover image
 * is loaded into the row's image view through ImageLoader using the adapter's context.
 */
package com.lorvaren.fqls.user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.ActivityBean;
import com.lorvaren.fqls.user.util.ImageLoader;

import java.util.List;

/**
 * 活动列表 Adapter
 */

public class ActivityAdapter extends BaseQuickAdapter {

    public ActivityAdapter(int layoutResId, List<ActivityBean> data) {
        super(layoutResId, data);
    }

    protected void bindActivity(BaseViewHolder helper, ActivityBean item) {
        helper.setText(R.id.txt_title, item.getTitle())
                .setText(R.id.txt_time, item.getActivityTime());

        ImageView imgActivity = helper.getView(R.id.img_image);

        ImageLoader.with(mContext).loadImage(item.getCover(), imgActivity);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        // The adapter is raw-typed, so convert gets an Object and casts it; every element of the
        // list must be an ActivityBean or binding throws ClassCastException.
        bindActivity(holder, (ActivityBean) o);
    }
}
