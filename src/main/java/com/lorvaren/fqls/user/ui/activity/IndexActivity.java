/*
 * Shows a swipeable intro: one full-screen image page per entry in pageImages, then a last
 * inflated page whose enter button opens LoginActivity and closes this screen. initData builds the
 * page list, hands it to a ViewPagerAdapter on the bound pager and stores false under the
 * isFirstLogin preference. The adapter attaches and detaches the same view objects from that list
 * as the pager asks for positions.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.ui.activity.login.LoginActivity;
import com.lorvaren.fqls.user.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexActivity extends BaseActivity {
    private List<View> pageViews;
    /**
     * Two images here give three pages: positions 0 and 1 are images and position 2 is the enter
     * page.
     */
    private int[] pageImages = new int[]{R.mipmap.ic_index1, R.mipmap.ic_index2};
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        getContentRoot();
        // The flag is written as soon as the intro is set up, whether or not the user ever taps
        // enter.
        PreferenceUtils.putValue(activity, IntentKeys.isFirstLogin, false);
    }
    private void getContentRoot() {
        // Inflated without a parent; it gets attached only when the adapter adds it to the pager's
        // container.
        View vPageLast = getLayoutInflater().inflate(R.layout.fragment_index, null);
        vPageLast.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPreviousActivity();
            }
        });
        pageViews = new ArrayList<View>();
        // Each image is a plain ImageView sized to fill the page, with the picture set as its
        // background.
        for (int i = 0; i < pageImages.length; i++) {
            ImageView imageView = new ImageView(activity);
            ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(mParams);
            imageView.setBackgroundResource(pageImages[i]);
            pageViews.add(imageView);
        }
        // view完成
        pageViews.add(vPageLast);
        // The enter page is added after the loop, so it is always the last page whatever the
        // number of images.
        mViewPager.setAdapter(new ViewPagerAdapter(pageViews));
    }
    private void getPreviousActivity(){
            // Finishing here removes the intro from the back stack, so going back from the login
            // screen does not return to it.
            startActivity(new Intent(activity, LoginActivity.class));
            finish();

    }
    public class ViewPagerAdapter extends PagerAdapter {
        //viewpager中的页面
        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        public int getCount() {
            return views.size();
        }

        /**
         * instantiateItem returns the page view itself as the key, so an identity check is enough
         * to match a view to its key.
         */
        public boolean isViewFromObject(View view, Object arg1) {
            return view == arg1;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are looked up by position in the same list, so a page removed here is the same
            // instance re-added later by instantiateItem.
            container.removeView(views.get(position));
        }

        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }
    }
}
