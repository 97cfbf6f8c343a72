/*
 * Builds one AgeBean per fixed age label, marks the one equal to the passed age and shows them in
 * a RecyclerView. A tap moves the mark and at once sends the label as the new age through
 * GenderDialog.updateUser. That method closes the dialog once the server accepts the change.
 */
package com.lorvaren.fqls.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.AgeAdapter;
import com.lorvaren.fqls.user.bean.AgeBean;
import com.lorvaren.fqls.user.bean.vo.user.UpdateUserParam;
import com.lorvaren.fqls.user.widget.OnSimpleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the user's age group ("50后" .. "00后"; the current one is checked) and saves it on the
 * server like GenderDialog.
 */
public class AgeDialog extends Dialog {

    /**
     * Display order; each label is both the text shown and the value sent to the server.
     */
    private static final String[] AGES = {"50后", "60后", "70后", "80后", "90后", "00后"};

    public AgeDialog(Context context, String age) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_age);
        final List<AgeBean> ages = new ArrayList<>();
        for (String name : AGES) {
            // equals is called on the label, so a null or unknown age simply leaves nothing
            // checked.
            ages.add(new AgeBean(name, name.equals(age)));
        }
        RecyclerView list = findViewById(R.id.rv_age);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new AgeAdapter(context, R.layout.item_age, ages));
        list.addOnItemTouchListener(new OnSimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (AgeBean bean : ages) {
                    // Compares by identity with the tapped bean, so exactly one entry is selected
                    // afterwards.
                    bean.setSelected(bean == ages.get(position));
                }
                // The whole list is redrawn because two rows change: the old choice and the new
                // one.
                adapter.notifyDataSetChanged();
                UpdateUserParam param = new UpdateUserParam();
                param.setAge(ages.get(position).getAgeName());
                // The mark moves before the request is sent. If the server refuses, the dialog
                // stays open showing the new choice while the stored age is unchanged.
                GenderDialog.updateUser(AgeDialog.this, param);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
