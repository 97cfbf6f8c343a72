/*
 * Builds a two-level province and city picker: each province row shows its name, an arrow and a
 * nested list of its cities. The province's isopen flag drives both the arrow icon and whether the
 * nested list is visible. Clicks on the ll_province area are reported to the adapter's child-click
 * listener.
 */
package com.lorvaren.fqls.user.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.ProvinceBean;

import java.util.List;

public class CityPickAdapter extends BaseQuickAdapter<ProvinceBean, BaseViewHolder> {
    private Context context;

    public CityPickAdapter(Context context, int id, List<ProvinceBean> provinceBean) {
        super(id, provinceBean);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceBean item) {
        bindProvince(helper, item);
    }

    protected void bindProvince(BaseViewHolder helper, ProvinceBean provinceBean) {
        helper.setText(R.id.tv_provincename, provinceBean.getProvinceName());
        helper.addOnClickListener(R.id.ll_province);
        ImageView imageView = (ImageView) helper.getView(R.id.iv_arrow);
        // Provinces with no cities hide the arrow, since there is nothing to expand.
        imageView.setVisibility(provinceBean.getCityNames().size() == 0 ? View.GONE : View.VISIBLE);
        imageView.setImageResource(provinceBean.isIsopen() ? R.mipmap.down_icon : R.mipmap.right_icon);
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_province);
        recyclerView.setVisibility(!provinceBean.isIsopen() ? View.GONE : View.VISIBLE);
        // Each bind creates a new layout manager and a new ProvinceAdapter over the province's
        // city names. This way the nested list matches the bound province even when the row is
        // recycled.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new ProvinceAdapter(context,R.layout.item_city,provinceBean.getCityNames()));
    }
}
