/*
 * Waits for a lawyer to take a network order. The screen shows a map that ignores gestures,
 * centred on coordinates from the intent, and polls the wait-pay status. When no lawyer has
 * accepted, it polls again three seconds later through pollHandler. When the response reports
 * acceptance with order type 2, it opens the payment screen for the returned order id and
 * finishes. The menu's cancel item sends a cancel request; on success it stops polling, posts a
 * Message on the default EventBus and finishes. pollStopped and removeMessages(0) are used
 * together in cancel success and onDestroy to end the loop.
 */
package com.lorvaren.fqls.user.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.bean.WaitpayBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.util.ActivityStack;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.LogUtil;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 说明：等待回复
 */


public class AboutNetWorkWaitingForReplyActivity extends BaseActivity {
	@BindView(R.id.mapView)
	MapView mMapView;

	private BaiduMap baiduMap;
	private UiSettings uiSettings;
	private double latitude;
	private double longitude;

	private UserBean user;
	private String orderId;
	/**
	 * Checked before each reschedule, because a poll already in flight when polling is stopped
	 * would otherwise queue a new message after removeMessages ran.
	 */
	private boolean pollStopped;

	@Override
	public int getLayoutId() {
		return R.layout.activity_about_net_work_waiting_for_reply;
	}

	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
		setupToolbar(AppUtils.getString2(R.string.waiting_for_reply)).setNavigationIcon(R.mipmap.ic_home);
		// The stored user supplies the uid and ucode sent with every poll and with the cancel
		// request.
		user = PreferenceUtils.getUser(activity, IntentKeys.user, "");
		orderId = getIntent().getStringExtra(IntentKeys.orderId);
		// A missing coordinate extra becomes 1, so without extras the map centres on latitude 1,
		// longitude 1.
		latitude = getIntent().getDoubleExtra(IntentKeys.extraLatitude, 1);
		longitude = getIntent().getDoubleExtra(IntentKeys.extraLongitude, 1);
		getContentRoot();

		// The first poll runs right away; later ones come from pollHandler messages.
		pollOrderStatus(user.getUid(), user.getUcode());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.titlebar_orders_call_again, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_cancel_call: // 取消
				cancelCall(user.getUid(), user.getUcode(), orderId);
				break;
		}

		// Every item is reported as handled, including ids other than cancel, and super is not
		// called.
		return true;
	}

	@Override
	protected void clearPreviousActivity() {
		super.clearPreviousActivity();
		ActivityStack.getInstance().finishUntil(MainActivity.class);
	}

	private void getContentRoot() {
		baiduMap = mMapView.getMap();
		uiSettings = baiduMap.getUiSettings();
		// Turning all gestures off, plus rotate and overlook explicitly, leaves the map as a
		// display the user cannot move.
		uiSettings.setAllGesturesEnabled(false);
		uiSettings.setRotateGesturesEnabled(false);
		uiSettings.setOverlookingGesturesEnabled(false);
		mMapView.showScaleControl(false);// 隐藏比例尺
		mMapView.showZoomControls(false);// 隐藏缩放控件
		// Zoom level 16 is applied first, then the view animates to the order position, so the pan
		// happens at that zoom.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
		baiduMap.setMapStatus(msu);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
		baiduMap.animateMapStatus(u);
	}

	// 取消呼叫
	private void cancelCall(String uid, String ucode, String orderId) {
		LoadingDialog.showLoadingWithMessage(activity, "正在取消呼叫中...");
		RetrofitClient.getInstance()
				.create(UserApi.class)
				.cancelNetOrder(ParamsBuilder.getInstance().withOrderPending(uid, ucode, orderId))
				.enqueue(new ApiCallback<BaseResponse<String>>() {
					@Override
					public void onSuccess(Response<BaseResponse<String>> response) {
						// The flag is set before pending messages are removed, so a poll response
						// still in flight does not schedule another poll.
						pollStopped = true;
						pollHandler.removeMessages(0);
						LoadingDialog.dismissLoading();
						Message msgRefresh = new Message();
						// Subscribers on the default bus receive this Message; its what value of
						// 10021 is the only data it carries.
						msgRefresh.what = 10021;
						EventBus.getDefault()
								.post(msgRefresh);
						finish();
					}

					@Override
					public void onFailure(String msg) {
						// If cancelling fails, the screen stays open and polling continues as
						// before.
						LoadingDialog.dismissLoading();
					}
				});
	}

	// 定时再次查询订单状态
	Handler pollHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message, whatever its what, triggers one poll; polls are queued with what 0,
			// which is why removeMessages(0) cancels the pending one.
			pollOrderStatus(user.getUid(), user.getUcode());
		}
	};

	// 轮询获取订单状态
	private void pollOrderStatus(String uid, String ucode) {
		RetrofitClient.getInstance()
				.create(UserApi.class)
				.getWaitPay(ParamsBuilder.getInstance().withSessionLogout(uid, ucode))
				.enqueue(new ApiCallback<BaseResponse<WaitpayBean>>() {
					@Override
					public void onSuccess(Response<BaseResponse<WaitpayBean>> response) {
						WaitpayBean data = response.body().data;
						// If ishave is 1 but ordertype is not 2, no navigation happens and nothing
						// is rescheduled, so polling ends while the screen stays open.
						if (data.getIshave().equals("1")) { // 律师已接单
							if (data.getOrder().getOrdertype().equals("2")) {
								// Any queued poll is dropped before leaving, so no request fires
								// after the payment screen opens.
								pollHandler.removeMessages(0);
								Intent intent = new Intent(activity, NetAboutLawyerOrderPaymentActivity.class);
								intent.putExtra(IntentKeys.orderId, data.getOrder().getOrderid());
								activity.startActivity(intent);
								ToastUtil.show(activity, "律师已接单");
								finish();
							}
						} else {
							if (!pollStopped) {
								// 3 * 1000 gives a delay of 3000 ms between a reply saying no
								// lawyer has accepted and the next poll.
								pollHandler.sendEmptyMessageDelayed(0, 3 * 1000);
							}
							LogUtil.log("test", "===没有律师接单===");
						}
					}

					// A failed request polls again in 3 seconds.
					@Override
					public void onFailure(String msg) {
						// The same pollStopped guard applies here, so a failure that arrives after
						// cancel or destroy does not restart the loop.
						if (!pollStopped) {
							pollHandler.sendEmptyMessageDelayed(0, 3 * 1000);
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops the loop when the screen is destroyed: pending polls are removed, and callbacks
		// still in flight see the flag and do not reschedule.
		pollStopped = true;
		pollHandler.removeMessages(0);
	}
}
