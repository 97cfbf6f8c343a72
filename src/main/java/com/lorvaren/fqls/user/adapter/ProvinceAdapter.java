/*
 * Lists place names. Tapping a row posts an android.os.Message on the default EventBus, with what
 * set to 101 and the name in obj, so the choice reaches EventBus subscribers rather than a
 * listener on the adapter.
 */
package com.lorvaren.fqls.user.adapter;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProvinceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    public ProvinceAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.context =context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindCity(helper,item);
    }

    protected void bindCity(BaseViewHolder helper,final String city){
        helper.setText(R.id.tv_cityname,city);
        LinearLayout rl_city = (LinearLayout) helper.getView(R.id.ll_city);
        // Set on every bind so that a recycled row posts the name it currently shows.
        rl_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.obj=city;
                message.what=101;
                EventBus.getDefault().post(message);
            }
        });
    }
}
