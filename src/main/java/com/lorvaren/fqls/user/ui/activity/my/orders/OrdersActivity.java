/*
 * Builds the orders screen by creating one OrdersFragment per entry in the orders_titles array,
 * passing each its type through arguments. It then hands the titles and fragments to the sliding
 * tab layout, which ties them to the view pager.
 */
package com.lorvaren.fqls.user.ui.activity.my.orders;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.ui.fragment.OrdersFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class OrdersActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private String[] tabTitles;
    private ArrayList<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_orders;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupToolbar(AppUtils.getString2(R.string.title_my_orders));
        // Must run first, because it fills tabTitles and fragments, which are still null before it
        // runs.
        setupFragments();
        mTabLayout.setViewPager(mViewPager, tabTitles, this, fragments);
    }

    private void setupFragments() {
        tabTitles = getResources().getStringArray(R.array.orders_titles);
        fragments = new ArrayList<>();
        Fragment f;
        // Starts at 1 so the types are multiples of ten from 10: three titles give 10, 20 and 30,
        // and each list index matches its title index.
        for (int i = 1; i <= tabTitles.length; i++) {
            Bundle args = new Bundle();
            args.putInt(IntentKeys.type, i * 10);
            f = OrdersFragment.newInstance(args);
            fragments.add(f);
        }
    }
}
