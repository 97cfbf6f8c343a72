/*
 * Lets the user send a text feedback message and then offers a jump to the coupon screen. The
 * submit button's onClick trims and checks the text. submitFeedback then sends it with the stored
 * user id and code through the user API while a loading dialog is shown. On success,
 * showCouponDialog asks whether to view coupons now, and choosing that option opens CouponActivity
 * and closes this screen.
 */
package com.lorvaren.fqls.user.ui.activity.my.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.ui.activity.my.wallet.CouponActivity;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.DialogUtils;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.util.UserUtils;

import retrofit2.Response;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

  @BindView(R.id.edt_feedback)
  EditText mEdtFeedback;

  @Override
  public int getLayoutId() {
    return R.layout.activity_feedback;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    setupToolbar(AppUtils.getString2(R.string.feedback));
  }

  @OnClick(R.id.btn_submit)
  public void onClick() {
    String txt = mEdtFeedback.getText().toString().trim();
    // Text is checked after trimming, so input of only spaces counts as empty; 200 characters is
    // accepted, and 201 shows the length toast instead of sending.
    if (!TextUtils.isEmpty(txt)) {
      if (txt.length() <= 200) {
        submitFeedback(UserUtils.getUid(), UserUtils.getUcode(), txt);
      } else {
        ToastUtil.show(FeedbackActivity.this,
          AppUtils.getString2(R.string.toast_feedback_length));
      }
    } else {
      ToastUtil.show(FeedbackActivity.this,
        AppUtils.getString2(R.string.toast_feedback_empty));
    }
  }

  /**
   * 提交意见反馈
   */
  private void submitFeedback(String uid, String ucode, String txt) {
    LoadingDialog.showLoading(this);
    RetrofitClient.getInstance().create(UserApi.class).sendFeed(ParamsBuilder.getInstance()
      .withTxt(uid, ucode, txt)).enqueue(new ApiCallback<BaseResponse<String>>() {
      @Override public void onSuccess(Response<BaseResponse<String>> res) {
        // Both callbacks dismiss the loading dialog opened before the request; the failure path
        // adds no message of its own here.
        LoadingDialog.dismissLoading();
        // Shows the message from the server's response body, then offers the coupon prompt.
        ToastUtil.show(activity, res.body().msg);
        showCouponDialog();
      }

      @Override public void onFailure(String error) {
        LoadingDialog.dismissLoading();
      }
    });

  }

  private void showCouponDialog() {
    DialogUtils.showDialogWithCancel(
      activity,
      AppUtils.getString2(R.string.dialog_title),
      AppUtils.getString2(R.string.dialog_content_feedback),
      AppUtils.getString2(R.string.view_now),
      AppUtils.getString2(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            // This listener starts CouponActivity and then finishes, so backing out of the coupon
            // screen does not return to the feedback form.
            @Override public void onClick(DialogInterface dialog, int which) {
              Intent intent = new Intent(activity, CouponActivity.class);
              startActivity(intent);
              finish();
            }
          });
  }
}
