/*
 * Shows the user's current phone number and opens ReplacePhoneActivity to change it. The number is
 * first read from the saved user in initData. After that the activity listens on the default
 * EventBus and replaces the text when an event with what 10004 arrives, which ReplacePhoneActivity
 * posts with the new number as obj.
 */
package com.lorvaren.fqls.user.ui.activity.my.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电话
 */
public class PhoneActivity extends BaseActivity {
  @BindView(R.id.txt_phone)
  TextView mTxtPhone;
  private UserBean user;

  @Override
  public int getLayoutId() {
    return R.layout.activity_phone;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    setupToolbar(AppUtils.getString2(R.string.title_phone));
    user = PreferenceUtils.getUser(activity, IntentKeys.user, "");
    mTxtPhone.setText("您当前的手机号为 " + user.getPhone());
  }

  @Override protected void onStart() {
    // onStart can run many times while the activity lives, so registration is guarded. The
    // matching unregister is in onDestroy, so updates still arrive while the replace screen is on
    // top.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    super.onStart();
  }

  @OnClick(R.id.btn_replace_phone)
  public void onClick() {
    startActivity(new Intent(PhoneActivity.this, ReplacePhoneActivity.class));
  }

  @Override @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(Message event) {
    switch (event.what) {
      // 手机号已更换，显示新手机号
      case 10004:
        // The cast relies on the 10004 sender putting the new number as a String in obj.
        mTxtPhone.setText("您当前的手机号为 ".concat((String) event.obj));
        break;
      default:
        break;
    }
  }

  @Override protected void onDestroy() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    super.onDestroy();
  }
}
