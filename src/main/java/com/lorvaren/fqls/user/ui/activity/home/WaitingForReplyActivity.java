/*
 * Waits for a lawyer to take an order. It centres a locked map on the caller's position, polls the
 * server about the order, and shows a 60-second countdown. A Timer task fires every second, moves
 * to the UI thread, sends message 0 to the handler and updates the two time texts. Message 0 polls
 * checkOrderOccupied while remainingSeconds is still non-negative; otherwise it toasts, finishes
 * and cancels the timer. An occupied answer stops polling and opens CallLawyerActivity, while the
 * cancel menu item and the clearPreviousActivity override ask the server to cancel the order.
 */
package com.lorvaren.fqls.user.ui.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.CheckvorderBean;
import com.lorvaren.fqls.user.bean.LawyersBean;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.util.ActivityStack;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.LogUtil;
import com.lorvaren.fqls.user.util.PackageUtils;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.ui.activity.MainActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

/**
 * 等待应答
 */

public class WaitingForReplyActivity extends BaseActivity {


    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.llt_time)
    LinearLayout mLltTime;
    @BindView(R.id.txt_time)
    TextView mTxtTime;
    @BindView(R.id.txt_remaining_time)
    TextView mTxtRemainingTime;

    private double latitude, longitude;
    private String orderId;
    private List<LawyersBean> lawyers;
    private BaiduMap baiduMap;
    private UiSettings uiSettings;
    /**
     * The countdown starts at 60 and the timer task lowers it once per tick. The first poll runs
     * with 60 and the ticks poll with 59 down to 0, which makes 61 polls before the handler sees
     * -1 and gives up.
     */
    private int remainingSeconds = 60;
    /**
     * A Timer runs tasks on its own thread and cannot be rescheduled after cancel(). Every path
     * that leaves this screen for good cancels it.
     */
    Timer timer = new Timer();
    /**
     * Intent key under which CallLawyerActivity receives the CheckvorderBean.
     */
    public static String EXTRA_CHECKVORDER_BEAN = "checkvorderBean";

    private UserBean user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_waiting_for_reply;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setSwipeBackEnabled(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupToolbar("等待应答").setNavigationIcon(R.mipmap.ic_home);
        // When the extra is absent, -1 is used for each coordinate.
        latitude = getIntent().getDoubleExtra(MainActivity.EXTRA_LATITUDE, -1);
        longitude = getIntent().getDoubleExtra(MainActivity.EXTRA_LONGITUDE, -1);
        orderId = getIntent().getStringExtra(MainActivity.EXTRA_ORDER_NUMBER);
        // This is an unchecked cast and is null when the extra is absent. initMap only touches it
        // behind a null check.
        lawyers = (List<LawyersBean>) getIntent().getSerializableExtra(MainActivity.EXTRA_LAWYERS_BEAN);
        // The stored user supplies the uid and ucode for every poll and cancel request on this
        // screen.
        user = PreferenceUtils.getUser(activity, IntentKeys.user, "");
        // The map is set up before polling starts. The first poll goes out at once, and the
        // countdown's first tick follows 1000 ms later, then one every 1000 ms.
        initMap();
        startPolling();
        timer.schedule(countdownTask, 1000, 1000);
    }

    private void startPolling() {
      // Message 0 is the only code the handler acts on. Sending it now polls once before the first
      // tick.
      handler.sendEmptyMessage(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.titlebar_orders_call_again, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_cancel_call:
                // The screen stays open until the server confirms the cancel, because only the
                // success callback finishes it.
                cancelOrder(user.getUid(),user.getUcode(),orderId);
                break;
        }
        return true;
    }

    @Override
    protected void clearPreviousActivity() {
        super.clearPreviousActivity();
        // Unwinds the activity stack down to MainActivity, then requests the cancel. The timer is
        // stopped right away rather than waiting for the callback, and a second Timer.cancel() in
        // the callback has no effect.
        ActivityStack.getInstance().finishUntil(MainActivity.class);
        cancelOrder(user.getUid(),user.getUcode(),orderId);
        timer.cancel();
    }

    private void initMap() {
        baiduMap = mMapView.getMap();
        uiSettings = baiduMap.getUiSettings();
        // With gestures off, the map stays fixed on the order position.
        uiSettings.setAllGesturesEnabled(false);//设置地图是否允许全部手势操作
        uiSettings.setRotateGesturesEnabled(false);//设置地图是否允许旋转手势操作
        uiSettings.setOverlookingGesturesEnabled(false);//设置地图是否允许俯视图手势操作
        mMapView.showScaleControl(false);//设置是否显示地图上的比例尺
        mMapView.showZoomControls(false);//设置是否显示地图上的缩放控件
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
        baiduMap.setMapStatus(msu);//地图等级为16
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        baiduMap.animateMapStatus(u);//以动画方式更新地图状态
        // A list size is never negative, so this runs whenever lawyers is non-null.
        if (lawyers != null&& lawyers.size()>=0) {
                clearMarkers(lawyers);
        }
    }

    private void clearMarkers(List<LawyersBean> list) {
        // The list argument is ignored, and every overlay on the map is removed.
        baiduMap.clear();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                        // Example: the timer has lowered the count to 0, so this still polls. On
                        // the next tick the count reaches -1 and the else branch ends the wait.
                        if(remainingSeconds >= 0){
                            checkOrderOccupied(orderId,user.getUid(),user.getUcode());
                        }else{
                            // Drops queued polls before finishing, so none run once the activity
                            // is gone.
                            handler.removeMessages(0);
                            mTxtRemainingTime.setText("0′");
                            mTxtTime.setText("00:" + (60));
                            ToastUtil.show(activity,AppUtils.getString2(R.string.no_lawyer_orderid));
                            finish();
                            timer.cancel();
                        }
                    break;
            }
        }
    };
    /**
     * run() executes on the Timer's thread, so all view and counter work is posted to the UI
     * thread.
     */
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The message is only queued here. It is handled after this runnable returns,
                    // so the handler sees remainingSeconds after the decrement below.
                    handler.sendEmptyMessage(0);
                    mTxtRemainingTime.setText(remainingSeconds + "′");
                    String second;
                    // The elapsed time is 60 - remainingSeconds, padded to two digits. With 55
                    // left it shows "00:05", with 48 left "00:12", and with 0 left "00:60".
                    if (60 - remainingSeconds > 9) {
                        second = 60 - remainingSeconds + "";
                    } else {
                        second = "0" + (60 - remainingSeconds);
                    }
                    mTxtTime.setText("00:" + second);
                    remainingSeconds--;
                }
            });

        }
    };

    /**
     * Each poll builds a UserApi and sends the request asynchronously. Failures are ignored, so
     * the next tick simply polls again.
     */
    private void checkOrderOccupied(final String orderId,String uid, String ucode) {
        UserApi userApi;
        userApi = RetrofitClient.getInstance().create(UserApi.class);
        userApi.checkVoiceOrder(ParamsBuilder.getInstance().withOrderIdUser( orderId,uid,ucode)).enqueue(new ApiCallback<BaseResponse<CheckvorderBean>>() {

            @Override
            public void onSuccess(Response<BaseResponse<CheckvorderBean>> res) {
                CheckvorderBean checkvorderBean = res.body().data;
                // Only the value "1" moves on. Any other answer leaves the countdown and polling
                // running.
                if (checkvorderBean.getIsocuppy().equals("1")) {
                    // Polls that were still in flight can return after CallLawyerActivity is
                    // already shown. When it is on top, such an answer does nothing, so the screen
                    // is not opened twice.
                    if(PackageUtils.isActivityOnTop(activity,"CallLawyerActivity")){

                    }else{
                        handler.removeMessages(0);
                        handler.sendEmptyMessage(1);
                        openCallLawyer(checkvorderBean,orderId);
                        timer.cancel();
                    }
                }
            }

            @Override
            public void onFailure(String s) {
            }
        });
    }

    /**
     * Passes the bean and order id on, then finishes so that Back does not return to the waiting
     * screen.
     */
    private void openCallLawyer(CheckvorderBean checkvorderBean,String orderId) {
        Intent intent = new Intent(activity, CallLawyerActivity.class);
        intent.putExtra(EXTRA_CHECKVORDER_BEAN, checkvorderBean);
        intent.putExtra(IntentKeys.orderId, orderId);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debug("test", "=====onStart=====");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.debug("test", "=====onPause=====");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.debug("test", "=====onDestroy=====");
        // Clears any queued poll so none runs after destruction.
        handler.removeMessages(0);
    }


    /**
     * Shows a loading dialog until the server answers. Only a successful cancel stops the countdown
     * and closes the screen; on failure the user stays here and the wait goes on.
     */
    private void cancelOrder(String uid, String ucode, String orderId) {
        final UserApi userApi;
        // The dialog is shown before the request and dismissed on both success and failure.
        LoadingDialog.showLoadingWithMessage(activity,"正在取消订单");
        userApi = RetrofitClient.getInstance().create(UserApi.class);
        userApi.cancelVoiceOrder(ParamsBuilder.getInstance().withOrderStatus(uid, ucode, orderId)).enqueue(new ApiCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> res) {
                LoadingDialog.dismissLoading();
                handler.removeMessages(0);
                timer.cancel();
                LogUtil.debug("cancelorder","-------------取消订单成功---------");
                finish();
            }

            @Override
            public void onFailure(String s) {
                LoadingDialog.dismissLoading();
                LogUtil.debug("cancelorder","-------------取消订单失败---------");
            }
        });
    }

}
