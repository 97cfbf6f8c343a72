/*
 * Profile navigation page. It shows the saved user's avatar and nickname, and when one of nine
 * items is tapped it opens the matching screen. The user is read from preferences again on every
 * onStart, so changes made on other screens appear when the user comes back. Clicks arrive through
 * the listeners that the view binder attaches to each id in the @OnClick list.
 */
package com.lorvaren.fqls.user.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseFragment;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.ui.activity.my.ActivityActivity;
import com.lorvaren.fqls.user.ui.activity.my.LawyerRecruitActivity;
import com.lorvaren.fqls.user.ui.activity.my.MsgActivity;
import com.lorvaren.fqls.user.ui.activity.my.RecommendPrizeActivity;
import com.lorvaren.fqls.user.ui.activity.my.info.UserInfoActivity;
import com.lorvaren.fqls.user.ui.activity.my.orders.OrdersActivity;
import com.lorvaren.fqls.user.ui.activity.my.service.ClientServiceCenterActivity;
import com.lorvaren.fqls.user.ui.activity.my.setting.SettingActivity;
import com.lorvaren.fqls.user.ui.activity.my.wallet.WalletActivity;
import com.lorvaren.fqls.user.util.ImageLoader;
import com.lorvaren.fqls.user.util.PreferenceUtils;

/**
 * 首页导航
 */

public class HomePageNavigationFragment extends BaseFragment {


    @BindView(R.id.img_icon)
    ImageView mImgIcon;
    @BindView(R.id.txt_nickname)
    TextView mTxtNickname;
    private UserBean user;

    /**
     * The string is stored under IntentKeys.argument, which is the key initData reads.
     */
    public static HomePageNavigationFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString(IntentKeys.argument, param1);
        HomePageNavigationFragment fragment = new HomePageNavigationFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__home_page_navigation, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();

        if (args != null) {
            String mParam1 = args.getString(IntentKeys.argument);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading here instead of in initData refreshes the avatar and nickname each time the
        // fragment starts again, for example after returning from UserInfoActivity.
        loadUserInfo();
    }

    private void loadUserInfo() {
        user = PreferenceUtils.getUser(context, IntentKeys.user, "");
        // The image is loaded from the user's avatar value into mImgIcon through ImageLoader,
        // which is bound to this fragment.
        ImageLoader.with(this).loadImage(user.getAvator(), mImgIcon);
        mTxtNickname.setText(user.getNickname());
    }


    @OnClick({R.id.txt_msg, R.id.txt_activity, R.id.txt_custom_service,
            R.id.txt_order, R.id.txt_prize, R.id.txt_wallet, R.id.txt_recruit,
            R.id.img_icon, R.id.txt_setting})
    public void onClick(View v) {

        // One Intent is built and its target class is chosen by the clicked view's id. The set of
        // ids must match the @OnClick list and the binder's listeners.
        Intent intent = new Intent();

        // For example, tapping txt_wallet sets WalletActivity as the class, and the startActivity
        // call below then launches it.
        switch (v.getId()) {
            case R.id.img_icon:
                intent.setClass(context, UserInfoActivity.class);
                break;
            case R.id.txt_order:
                intent.setClass(context, OrdersActivity.class);
                break;
            case R.id.txt_wallet:
                intent.setClass(context, WalletActivity.class);
                break;
            case R.id.txt_msg:
                intent.setClass(context, MsgActivity.class);
                break;
            case R.id.txt_custom_service:
                intent.setClass(context, ClientServiceCenterActivity.class);
                break;
            case R.id.txt_setting:
                intent.setClass(context, SettingActivity.class);
                break;
            case R.id.txt_activity:
                intent.setClass(context, ActivityActivity.class);
                break;
            case R.id.txt_prize:
                intent.setClass(context, RecommendPrizeActivity.class);
                break;
            case R.id.txt_recruit:
                intent.setClass(context, LawyerRecruitActivity.class);
                break;
        }

        // Each of the nine bound ids has a case above, so the intent reaching this point always
        // has a class.
        startActivity(intent);
    }
}
