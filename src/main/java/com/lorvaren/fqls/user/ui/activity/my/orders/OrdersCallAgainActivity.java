/*
 * Shows a waiting screen while a voice order is regenerated, and polls once a second until a
 * lawyer accepts it or about a minute passes. initData requests the order and starts a Timer; when
 * the order arrives, showOrderInfo fills the lawyer card and runs a first acceptance check. Each
 * timer tick moves to the UI thread, updates the countdown and posts message 0 to timeoutHandler.
 * The handler then either runs another check or, once remainingSeconds goes negative, shows a hint
 * and finishes. An accepted order opens CallLawyerActivity, while the cancel menu item and the
 * back key ask the server to cancel the order.
 */
package com.lorvaren.fqls.user.ui.activity.my.orders;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.CheckvorderBean;
import com.lorvaren.fqls.user.bean.RegenvOrderBean;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.ui.activity.home.CallLawyerActivity;
import com.lorvaren.fqls.user.ui.activity.home.WaitingForReplyActivity;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.ImageLoader;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.LogUtil;
import com.lorvaren.fqls.user.util.PackageUtils;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.widget.StarBar;

import org.greenrobot.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

public class OrdersCallAgainActivity extends BaseActivity {

    @BindView(R.id.img_lawyer_icon)
    ImageView mImgLawyerIcon;
    @BindView(R.id.txt_lawyer_name)
    TextView mTxtLawyerName;
    @BindView(R.id.txt_lawyer_certificate_num)
    TextView mTxtLawyerCertificateNum;
    @BindView(R.id.txt_lawyer_order_num)
    TextView mTxtLawyerOrderNum;
    @BindView(R.id.txt_lawyer_starBar)
    StarBar mTxtLawyerStarBar;
    @BindView(R.id.txt_lawyer_assess)
    TextView mTxtLawyerAssess;
    @BindView(R.id.txt_lawyer_desc)
    TextView mTxtLawyerDesc;
    @BindView(R.id.txt_wait_lawyer_connect)
    TextView mTxtWaitLawyerConnect;
    @BindView(R.id.txt_remaining_time)
    TextView mTxtRemainingTime;
    @BindView(R.id.ll_wait_lawyer)
    LinearLayout mLlWaitLawyer;
    @BindView(R.id.txt_call_start_time)
    TextView mTxtCallStartTime;
    @BindView(R.id.img_call_hang_up)
    ImageView mImgCallHangUp;
    @BindView(R.id.img_call_type)
    ImageView mImgCallType;
    @BindView(R.id.ll_call)
    LinearLayout mLlCall;
    @BindView(R.id.llt_content)
    LinearLayout mLlContent;
    private UserBean user;
    private String orderNum;
    private String orderId;
    private Menu menu;
    /**
     * Countdown in seconds shared by the timer task and timeoutHandler. Both touch it on the main
     * thread: the task decrements it and the handler reads it.
     */
    private int remainingSeconds = 60;
    private boolean hasOrderLoaded = false;
    private boolean isCancelled = false;
    private boolean isFinishing = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_orders_call_again;
    }

    @Override
    public void initData(
            @Nullable
                    Bundle savedInstanceState) {
        // Kept hidden until loadOrder succeeds, so an empty lawyer card is never shown.
        mLlContent.setVisibility(View.GONE);
        // With no navigation icon, the only ways out are the cancel menu item and the back key,
        // and both cancel the order.
        setupToolbar(AppUtils.getString2(R.string.waiting_for_reply)).setNavigationIcon(null);
        user = PreferenceUtils.getUser(activity, IntentKeys.user, "");
        // The extra under IntentKeys.orderId is the order number passed to the regenerate call;
        // the order id used afterwards comes from its response.
        orderNum = getIntent().getStringExtra(IntentKeys.orderId);
        loadOrder(user.getUid(), user.getUcode(), orderNum);
        // The first tick comes after one second, then one follows every second. The timer runs on
        // its own thread, so the task must not touch views directly.
        countdownTimer.schedule(countdownTask, 1000, 1000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.titlebar_orders_call_again, menu);
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs from the loadOrder success callback on the main thread. It stores orderId, which the
     * check, cancel and timeout paths all read.
     */
    private void showOrderInfo(RegenvOrderBean requestBean) {
        orderId = requestBean.getOrderid();
        RegenvOrderBean.LawyerInfoBean lawyerInfo = requestBean.getLawyerInfo();
        ImageLoader.with(this).loadImage(lawyerInfo.getAvator(), mImgLawyerIcon);
        mTxtLawyerName.setText(lawyerInfo.getRname());
        mTxtLawyerCertificateNum.setText("执业证号:" + lawyerInfo.getLincenceno());
        mTxtLawyerOrderNum.setText(lawyerInfo.getOrder_num() + "单");
        mTxtLawyerAssess.setText(lawyerInfo.getScore());
        // Only "1" selects the first label; any other value gets the second.
        String sex = lawyerInfo.getGender().equals("1") ? "男" : "女";
        mTxtLawyerDesc.setText(sex + " 执业" + lawyerInfo.getPeriod() + "年 " + lawyerInfo
                .getLicencecity() + " " + lawyerInfo.getLicencetype() + " 编号" + lawyerInfo.getNumber());
        // The score must be a numeric string, since Float.parseFloat throws on anything else;
        // "4.5" gives a star mark of 4.5.
        mTxtLawyerStarBar.setStarMark(Float.parseFloat(lawyerInfo.getScore()));
        // Checks at once rather than waiting for the next timer tick.
        checkLawyerAvailable(orderId, user.getUid(), user.getUcode());
    }

    @Override
    protected void onStart() {
        // onStart runs each time the screen returns to the foreground, and EventBus rejects a
        // second registration of the same subscriber, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    /**
     * Created during construction on the main thread, so it uses the main looper, and its messages
     * run after the posting runnable finishes.
     */
    Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                // The tick runnable decrements remainingSeconds before this message is handled, so
                // the value seen here is one lower than the one shown. The tick showing 60 leads
                // to a check at 59, and the tick showing 0 arrives here as -1 and ends the wait,
                // after 60 checks.
                if (remainingSeconds >= 0) {
                    // 客户端查询是否被接单
                    checkLawyerAvailable(orderId, user.getUid(), user.getUcode());
                } else {
                    // Drops any tick still queued, so no further check starts while the screen
                    // closes.
                    timeoutHandler.removeMessages(0);
                    mTxtRemainingTime.setText(0 + "′");
                    ToastUtil.show(activity, AppUtils.getString2(R.string.no_single_lawyer_hint));
                    finish();
                    countdownTimer.cancel();
                }
            }
            // Returning false lets Handler.handleMessage run as well, which does nothing in a
            // plain Handler.
            return false;
        }
    });

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_cancel_call:
                isCancelled = true;
                timeoutHandler.removeMessages(0);
                cancelOrder(user.getUid(), user.getUcode(), orderId);
                break;
            default:
        }
        // Always true, so every item counts as handled, unknown ones included.
        return true;
    }

    /**
     * Shows a loading dialog for the request. Success closes the screen; failure only dismisses
     * the dialog and shows a toast, so the wait and the countdown keep running.
     */
    private void cancelOrder(String uid, String ucode, String orderid) {
        LoadingDialog.showLoadingWithMessage(activity, "正在取消订单");
        RetrofitClient.getInstance().create(UserApi.class).cancelOrder(ParamsBuilder.getInstance().withOrderStatus
                (uid, ucode, orderid)).enqueue(new ApiCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                LoadingDialog.dismissLoading();
                timeoutHandler.removeMessages(0);
                LogUtil.log("cancelorder", "-------------取消订单成功---------");
                finish();
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(activity, "取消订单失败");
                LogUtil.log("cancelorder", "-------------取消订单失败---------");
            }
        });
    }

    /**
     * Asks the server to regenerate the voice order; on failure the screen closes without showing
     * anything.
     */
    private void loadOrder(String uid, String ucode, String orderid) {
        LoadingDialog.showLoadingWithMessage(activity, AppUtils.getString2(R.string.load_msg));
        RetrofitClient.getInstance().create(UserApi.class).regenerateVoiceOrder(ParamsBuilder.getInstance().withOrderRecord(uid,
                ucode, orderid)).enqueue(new ApiCallback<BaseResponse<RegenvOrderBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<RegenvOrderBean>> response) {
                mLlContent.setVisibility(View.VISIBLE);
                LoadingDialog.dismissLoading();
                RegenvOrderBean regenvOrderBean = response.body().data;
                showOrderInfo(regenvOrderBean);
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismissLoading();
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes only ticks already queued; the timer keeps running while the screen is paused
        // and posts a new tick each second.
        timeoutHandler.removeMessages(0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        timeoutHandler.removeMessages(0);
        // The cancel request goes out even though the default back handling has already started
        // closing the screen.
        cancelOrder(user.getUid(), user.getUcode(), orderId);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        isCancelled = true;
        // Stops the ticks so none reach the views after destruction; Timer.cancel has no effect if
        // the timeout path already cancelled it.
        countdownTimer.cancel();
        super.onDestroy();
    }

    /**
     * A cancelled Timer cannot schedule again, so this one serves a single countdown.
     */
    Timer countdownTimer = new Timer();
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The message is only queued here. It is handled after this runnable returns,
                    // by which time the decrement below has already run.
                    timeoutHandler.sendEmptyMessage(0);
                    // Shows the count before the decrement, so the display runs 60, 59 and on down
                    // to 0 across the ticks.
                    mTxtRemainingTime.setText(remainingSeconds + "′");
                    String sec = "";
                    if (60 - remainingSeconds > 9) {
                        sec = "" + (60 - remainingSeconds);
                    } else {
                        sec = "0" + (60 - remainingSeconds);
                    }
                    remainingSeconds--;
                }
            });
        }
    };

    /**
     * Called from showOrderInfo and from each tick while the countdown lasts. A failed check is
     * silent, and the next tick tries again.
     */
    private void checkLawyerAvailable(final String orderid, String uid, String ucode) {
        RetrofitClient.getInstance().create(UserApi.class).checkVoiceOrder(ParamsBuilder.getInstance().withOrderIdUser
                (orderid, uid, ucode)).enqueue(new ApiCallback<BaseResponse<CheckvorderBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CheckvorderBean>> response) {
                CheckvorderBean checkvorderBean = response.body().data;
                LogUtil.log("test", "检测律师有没有接单 : " + checkvorderBean.getIsocuppy());
                // The check repeats every second, so the top-activity test stops a later
                // acceptance reply from opening CallLawyerActivity again while it is already
                // showing.
                if (checkvorderBean.getIsocuppy().equals("1") && !PackageUtils.isActivityOnTop(activity,
                        "CallLawyerActivity")) {
                    Intent intent = new Intent(activity, CallLawyerActivity.class);
                    intent.putExtra(WaitingForReplyActivity.EXTRA_CHECKVORDER_BEAN, checkvorderBean);
                    intent.putExtra(IntentKeys.orderId, orderid);
                    startActivity(intent);
                    // Closing this screen leads to onDestroy, which cancels the timer.
                    finish();
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
