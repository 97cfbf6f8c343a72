/*
 * Shows the user's referral count and reward and lets them open the rules page or share an invite
 * to WeChat, WeChat Moments, QQ or Weibo. initData sets the toolbar, enqueues an asynchronous
 * stats request whose success fills mTxtNumber, and reads the stored user. The activity registers
 * with EventBus in onStart and unregisters in onDestroy. While it is registered, a Message whose
 * what is 10020 triggers a report call that uses the stored user's uid and ucode and toasts the
 * server's message. Clicks reach onClick through the generated ViewBinder.
 */
package com.lorvaren.fqls.user.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.bean.UserCalBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.ui.activity.RichTextActivity;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.ShareHelper;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.util.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * @ClassName: RecommendPrizeActivity
 * @Description: 推荐有奖
 */

public class RecommendPrizeActivity extends BaseActivity {

    /**
     * Filled by the generated ViewBinder and set back to null when that binding is unbound.
     */
    @BindView(R.id.txt_number)
    TextView mTxtNumber;

    /**
     * Loaded from preferences in initData. getContentRoot calls its getters with no null check.
     */
    private UserBean user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_prize;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupToolbar(AppUtils.getString2(R.string.title_recommend_prize));
        //推荐数据
        loadRecommendData(UserUtils.getUid(),UserUtils.getUcode());
        // The stats request above takes its ids from UserUtils, not from this user. Reading user
        // after enqueueing is harmless because that callback does not touch it.
        user = PreferenceUtils.getUser(activity, IntentKeys.user, "");
    }

    //推荐数据
    private void loadRecommendData(String uid, String ucode) {
        // The call is asynchronous. The view is updated only when data is non-null, and failures
        // are ignored, which leaves the text as laid out.
        RetrofitClient.getInstance().create(UserApi.class).getUserCal(ParamsBuilder.getInstance().withUser(uid, ucode)).enqueue(new ApiCallback<BaseResponse<UserCalBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<UserCalBean>> response) {
                UserCalBean data = response.body().data;
                if (data != null) {
                    showRecommendInfo(data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check keeps a repeated onStart, after the screen returns from the
        // background, from registering twice. Registration lasts through onStop until onDestroy,
        // so events can still be handled while the screen is hidden.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from being delivered to the activity
        // while it is torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    //显示推荐数据
    private void showRecommendInfo(UserCalBean data) {
        // Both values pass through AppUtils.nullToEmpty before they fill the format string's two
        // placeholders, the count first and the amount second.
        String recommend_num = AppUtils.nullToEmpty(data.getRecommend_num());
        String recommend_money = AppUtils.nullToEmpty(data.getRecommend_money());
        mTxtNumber.setText(String.format(AppUtils.getString2(R.string.recommend_number_and_price), recommend_num, recommend_money));
    }

    @OnClick({R.id.txt_rules, R.id.txt_share_wechat, R.id.txt_share_friend_circle, R.id.txt_share_qq, R.id.txt_share_sina})
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Every id handled here is also listed in @OnClick
        // and wired by the ViewBinder.
        switch (v.getId()) {
            case R.id.txt_rules: //活动规则
                Intent intent = new Intent(RecommendPrizeActivity.this, RichTextActivity.class);
                // RichTextActivity receives 7 under IntentKeys.type to choose what it shows.
                intent.putExtra(IntentKeys.type,7);
                startActivity(intent);
                break;
            case R.id.txt_share_wechat: //分享微信好友
                // The WeChat and Moments branches check for WeChat and the QQ branch checks for
                // QQ, each returning after a toast if the app is absent. The Weibo branch builds
                // its share directly.
                if (!ShareHelper.isWechatInstalled(activity)) {
                    ToastUtil.show(activity, "微信未安装");
                    return;
                }
                // All four share branches use the same title, image, text and link from
                // UserUtils.getUserParams(). Only setShareType differs.
                new ShareHelper.ShareBuilder(RecommendPrizeActivity.this)
                        .setTitle("送优惠卷啦")
                        .setImageUrl("http://www.app.example/Public/Home/images/logo2.png")
                        .setText("Hello，送您50元示例咨询劵，为首次咨询买单。")
                        .setUrl(UserUtils.getUserParams())
                        .setShareType(ShareHelper.ShareType.WECHAT)
                        .build()
                        .share();
                break;
            case R.id.txt_share_friend_circle://分享微信朋友圈
                if (!ShareHelper.isWechatInstalled(activity)) {
                    ToastUtil.show(activity, "微信未安装");
                    return;
                }
                new ShareHelper.ShareBuilder(RecommendPrizeActivity.this)
                        .setTitle("送优惠卷啦")
                        .setImageUrl("http://www.app.example/Public/Home/images/logo2.png")
                        .setText("Hello，送您50元示例咨询劵，为首次咨询买单。")
                        .setUrl(UserUtils.getUserParams())
                        .setShareType(ShareHelper.ShareType.MOMENTS)
                        .build()
                        .share();
                break;
            case R.id.txt_share_qq:  //QQ好友
                if (!ShareHelper.isQqInstalled(activity)) {
                    ToastUtil.show(activity, "QQ未安装");
                    return;
                }
                new ShareHelper.ShareBuilder(RecommendPrizeActivity.this)
                        .setTitle("送优惠卷啦")
                        .setImageUrl("http://www.app.example/Public/Home/images/logo2.png")
                        .setText("Hello，送您50元示例咨询劵，为首次咨询买单。")
                        .setUrl(UserUtils.getUserParams())
                        .setShareType(ShareHelper.ShareType.QQ)
                        .build()
                        .share();
                break;
            case R.id.txt_share_sina://微博
                new ShareHelper.ShareBuilder(RecommendPrizeActivity.this)
                        .setTitle("送优惠卷啦")
                        .setImageUrl("http://www.app.example/Public/Home/images/logo2.png")
                        .setText("Hello，送您50元示例咨询劵，为首次咨询买单。")
                        .setUrl(UserUtils.getUserParams())
                        .setShareType(ShareHelper.ShareType.WEIBO)
                        .build()
                        .share();
                break;
        }
    }


    //结束分享
    private void getContentRoot() {
        // Runs when the 10020 event arrives. It reads uid and ucode from the user loaded in
        // initData and toasts the msg field of the response body. Failures are ignored.
        RetrofitClient.getInstance().create(UserApi.class).reportShareSuccess(ParamsBuilder.getInstance().withSessionStatus(user.getUid(), user.getUcode())).enqueue(new ApiCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                String msg = response.body().msg;
                ToastUtil.show(activity, msg);
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    //接收EventBus消息
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message event) {
        // Only what == 10020 is handled. Other messages on the bus, such as the 10021 posted by
        // the profile editors, fall through without effect.
        switch (event.what) {
            case 10020://结束分享
                getContentRoot();
                break;
        }
    }

}
