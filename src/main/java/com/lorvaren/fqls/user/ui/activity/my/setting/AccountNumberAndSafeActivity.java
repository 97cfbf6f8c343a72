/*
 * Shows the signed-in user's phone number and real-name status, read from stored preferences. A
 * tap on a row opens the phone screen or the verification screen. getContentRoot turns the stored
 * auth status into certificationState. getPreviousActivity uses that state to set the status text
 * and colour, and onClick uses it to choose the verification screen. EventBus messages keep both
 * rows current after other screens change them; the screen registers in onStart and unregisters in
 * onDestroy.
 */
package com.lorvaren.fqls.user.ui.activity.my.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.widget.CustomItemLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountNumberAndSafeActivity extends BaseActivity {
    @BindView(R.id.cil_phone)
    CustomItemLayout mCilPhone;
    @BindView(R.id.cil_real_name)
    CustomItemLayout mCilRealName;

    private Intent nextIntent;
    private UserBean userBean;
    /**
     * 1 means not certified, 2 in progress and 3 certified; it starts at 1, so a status code with
     * no mapping shows as not certified.
     */
    private int certificationState = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_number_and_safe;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        setupToolbar(AppUtils.getString2(R.string.title_account_number_and_safe));
        getContentRoot();
    }

    @Override
    protected void onStart() {

        // onStart runs each time the screen returns to view; the check prevents a second
        // registration, which EventBus refuses.
        if (!EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    private void getContentRoot() {

        userBean = PreferenceUtils.getUser(activity, IntentKeys.user, "");
        // The stored codes do not match the local states in order: "1" becomes 3 and "2" becomes
        // 2, so a stored "1" shows as certified. "3" and unknown codes leave the state as it was.
        switch (userBean.getAuthstatus()) {
            case "0":
                certificationState = 1;
                break;
            case "1":
                certificationState = 3;
                break;
            case "2":
                certificationState = 2;
                break;
            case "3":
            default:
                break;
        }
        mCilPhone.setRightText(userBean.getPhone());
        getPreviousActivity();
    }

    private void getPreviousActivity() {

        // States other than 1, 2 and 3 leave the row as the layout defines it.
        switch (certificationState) {
            case 1://未认证
                mCilRealName.setRightText(AppUtils.getString2(R.string.not_certified));
                mCilRealName.setRightTextColor(AppUtils.getColor(R.color.text_red));
                break;
            case 2://认证中
                mCilRealName.setRightText(AppUtils.getString2(R.string.certification));
                mCilRealName.setRightTextColor(AppUtils.getColor(R.color.text_grayish));
                break;
            case 3://已认证
                mCilRealName.setRightText(AppUtils.getString2(R.string.already_certified));
                mCilRealName.setRightTextColor(AppUtils.getColor(R.color.text_black));
                mCilRealName.setRightImage(-1);
                break;
        }
    }

    @OnClick({R.id.cil_phone, R.id.cil_real_name})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.cil_phone:// 手机
                nextIntent = new Intent(this, PhoneActivity.class);
                startActivity(nextIntent);
                break;
            case R.id.cil_real_name:// 实名
                // In the certified state the default branch runs, so a tap on the real-name row
                // does nothing.
                switch (certificationState) {
                    case 1:// 未认证
                        nextIntent = new Intent(this, VerifiedActivity.class);
                        // The extra passes the current state, 1 or 2, on to VerifiedActivity.
                        nextIntent.putExtra(IntentKeys.type, 1);
                        startActivity(nextIntent);
                        break;
                    case 2:// 认证中
                        nextIntent = new Intent(this, VerifiedActivity.class);
                        nextIntent.putExtra(IntentKeys.type, 2);
                        startActivity(nextIntent);
                        break;
                    default:// 已认证
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * MAIN thread mode delivers events on the UI thread, so the rows can be updated directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(Message message) {

        switch (message.what) {
            case 10004:// phone number changed
                // The message object must be the new number as a String; any other type makes this
                // cast throw.
                mCilPhone.setRightText((String) message.obj);
                break;
            case 10005:// verification submitted
                // Moves the screen to in progress without reading preferences again, then redraws
                // the real-name row.
                certificationState = 2;
                getPreviousActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {

        // The registration lasts until destroy, so events posted while another screen is in front
        // still update these rows.
        if (EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

}
