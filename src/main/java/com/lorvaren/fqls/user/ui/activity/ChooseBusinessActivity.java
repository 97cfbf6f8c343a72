/*
 * Lets the user pick a case category from a three-column grid and returns the choice to the caller
 * as an activity result. The categories come from AppConfig's config and are kept in a field so
 * the item click handler can look up the tapped position. The result intent carries catname and
 * catid, and the screen finishes right after setting RESULT_OK. The back icon finishes without
 * setting a result here.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.ImageBusinessAdapter;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.vo.init.CategoryVO;
import com.lorvaren.fqls.user.util.ResourceUtil;
import com.lorvaren.fqls.user.widget.MyDivider;
import com.lorvaren.fqls.user.widget.OnSimpleClickListener;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.StatisticsUtils;

import java.util.List;

public class ChooseBusinessActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_business)
    RecyclerView rvBusiness;

    /**
     * The same list instance is given to the adapter, so a clicked position indexes it directly.
     */
    private List<CategoryVO> categories;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_business;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("请选择案件类型");
        StatisticsUtils.onEvent("StatPageView", "StatPageView", "进入选择案件类型");
        categories = AppConfig.getConfig().getCategoryList();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rvBusiness.setLayoutManager(gridLayoutManager);
        ImageBusinessAdapter imageBusinessAdapter = new ImageBusinessAdapter(context, R.layout.item_image_business, categories);
        rvBusiness.setAdapter(imageBusinessAdapter);
        rvBusiness.addOnItemTouchListener(new OnSimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                Intent intent = new Intent();
                // The position is the adapter position of the tapped cell; for example, position 4
                // is the second row's middle cell in the three-column grid.
                intent.putExtra("catname", categories.get(position).getCatname());
                intent.putExtra("catid", categories.get(position).getCatid());
                // The caller reads catname and catid from this intent, so these keys must match
                // its side. The statistics event then logs the chosen name.
                setResult(Activity.RESULT_OK, intent);
                StatisticsUtils.onEvent("StatOrder", "SelectedCaseType", categories.get(position).getCatname());
                finish();
            }
        });
        rvBusiness.addItemDecoration(new MyDivider(2, ResourceUtil.getColor(R.color.gray_order)));
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        // Only the back icon is wired here, so any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
