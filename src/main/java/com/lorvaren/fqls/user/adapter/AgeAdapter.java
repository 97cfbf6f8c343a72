/*
 * Renders selectable age options, where each row shows the option's name and a check box that
 * mirrors the bean's selected flag.
 */
package com.lorvaren.fqls.user.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.AgeBean;

import java.util.List;

public class AgeAdapter extends BaseQuickAdapter<AgeBean, BaseViewHolder>{
    private Context context;
    public AgeAdapter(Context context, int id, List<AgeBean> ageBeans) {
        super(id,ageBeans);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AgeBean item) {
        bindAge(helper,item);
    }
    protected void bindAge(BaseViewHolder helper,AgeBean ageBean){
        helper.setText(R.id.tv_age,ageBean.getAgeName());
        // The check box is set on every bind, so a recycled row always reflects the bound bean. A
        // selection change takes effect only once the bean is updated and the row is bound again.
        helper.<CheckBox>getView(R.id.cb_age).setChecked(ageBean.isSelected());
    }
}
