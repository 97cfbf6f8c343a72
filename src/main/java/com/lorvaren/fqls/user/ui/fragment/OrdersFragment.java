/*
 * Shows the orders for the stored token and user code, filtered by one list type, in a paged
 * pull-to-refresh list, and routes taps on an order or its buttons to detail, payment, evaluation,
 * cancel, call-again, communication or delete flows. The list type comes from the arguments
 * bundle. Page 1 is reloaded on each resume while visible, on pull-down, and when an EventBus
 * Message with what 10007 arrives, and pull-up fetches the next page. pageIndex is shared by
 * refresh, load-more and the list request's failure path. Button taps are told apart by the
 * button's text, and the call-again and communication flows ask for permissions and check for a
 * pending unpaid order before going on.
 */
package com.lorvaren.fqls.user.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.OrdersAdapter;
import com.lorvaren.fqls.user.base.BaseFragment;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.BindBean;
import com.lorvaren.fqls.user.bean.ListBean;
import com.lorvaren.fqls.user.bean.NetOrderBean;
import com.lorvaren.fqls.user.bean.OrdersListBean;
import com.lorvaren.fqls.user.bean.WaitpayBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.ui.activity.home.AboutNetWorkWaitingForReplyActivity;
import com.lorvaren.fqls.user.ui.activity.home.AboutNetworkActivity;
import com.lorvaren.fqls.user.ui.activity.home.InstantVoicePaymentExpensesActivity;
import com.lorvaren.fqls.user.ui.activity.home.NetAboutLawyerOrderPaymentActivity;
import com.lorvaren.fqls.user.ui.activity.my.orders.AnonymousEvaluationActivity;
import com.lorvaren.fqls.user.ui.activity.my.orders.CancelCauseActivity;
import com.lorvaren.fqls.user.ui.activity.my.orders.OrdersCallAgainActivity;
import com.lorvaren.fqls.user.ui.activity.my.orders.OrdersDetailActivity;
import com.lorvaren.fqls.user.ui.popup.DetectionOrderPopup;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.DialogUtils;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.PermissionUtil;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.util.UserUtils;
import com.lorvaren.fqls.user.widget.OnSimpleClickListener;
import com.lorvaren.fqls.user.widget.refresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 我的订单列表
 */
public class OrdersFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout mRefreshLayout;

    private OrdersAdapter ordersAdapter;
    /**
     * Initial backing list passed to the adapter; later list changes go through the adapter's
     * setNewData, addData and remove.
     */
    private List<OrdersListBean> orderList = new ArrayList<>();
    /**
     * Last page asked for: set to 1 by onRefresh, raised by onLoadMore, and stepped back when a
     * later page fails.
     */
    private int pageIndex = 1;
    /**
     * Order category sent with every list request; stays 0 when no arguments bundle was set.
     */
    private int listType = 0;
    /**
     * Read once when the fragment object is created, so later changes held by UserUtils are not
     * seen by this instance.
     */
    private String token = UserUtils.getUid();
    private String userId = UserUtils.getUcode();
    /**
     * Set from the relateOrder response and read by callVirtualNumber when dialling.
     */
    private String virtualMobile;


    /**
     * Callers put the list type under IntentKeys.type; without a bundle, initData neither reads
     * the type nor sets up the list.
     */
    public static OrdersFragment newInstance(Bundle bundle) {
        OrdersFragment ordersFragment = new OrdersFragment();
        ordersFragment.setArguments(bundle);
        return ordersFragment;
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout params are not resolved against
        // container.
        return inflater.inflate(R.layout.fragment_orders, null);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mRefreshLayout.setOnRefreshListener(this);

        Bundle bundle = getArguments();
        // setupRecyclerView runs only here, so the adapter and click handling exist only when
        // arguments were given.
        if (bundle != null) {
            listType = bundle.getInt(IntentKeys.type);
            setupRecyclerView();
        }
    }

    @Override
    public void onStart() {
        // Guarded because onStart runs each time the fragment becomes visible again, while
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1, but only while the base fragment's isVisibleToUser flag is
        // set.
        onLazyLoad();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        if (isVisibleToUser) {
            onRefresh();
        }
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        ordersAdapter = new OrdersAdapter(R.layout.item_rlv_orders, orderList);
        ordersAdapter.openLoadAnimation(2);
        // The empty view with the no-orders hint is shown while the adapter has no data.
        ordersAdapter.setEmptyView(AppUtils.createEmptyView(context, mRecyclerView, AppUtils.getString(R.string.empty_hint_order)));
        mRecyclerView.setAdapter(ordersAdapter);
        mRecyclerView.addOnItemTouchListener(new OnSimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrdersListBean item = (OrdersListBean) adapter.getData().get(position);
                // Orders in an unexpected state show a toast and do not open the detail screen.
                if (checkOrderState(item)) {
                    return;
                }
                Intent intent = new Intent(context, OrdersDetailActivity.class);
                intent.putExtra(IntentKeys.sendUid, item.getOrderid());
                startActivity(intent);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final OrdersListBean bean = (OrdersListBean) adapter.getData().get(position);
                final String ordertype = bean.getOrdertype();
                final String orderId = bean.getOrderid();
                // The same state check guards every child button, so no action runs for an order
                // outside states 1 to 6.
                if (checkOrderState(bean)) {
                    return;
                }
                // Only Button children are handled, and the action is picked by comparing the
                // button's text with string resources, so editing one of those strings changes
                // which branch runs.
                if (view instanceof Button) {
                    String btnText = ((Button) view).getText().toString();
                    if (btnText.equals(AppUtils.getString(R.string.to_net_about_order))) {
                        openNetOrderPage(bean);
                    } else if (btnText.equals(AppUtils.getString(R.string.call_again))) {
                        // Order type "1" needs audio and storage permission and a pending-payment
                        // check before call-again; any other type reopens the network-and-lawyer
                        // booking flow.
                        if ("1".equals(ordertype)) {
                            PermissionUtil.requestPermissions(getActivity(), 1, new String[]{
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, new PermissionUtil.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    checkWaitPay(token, userId, orderId);
                                }

                                @Override
                                public void onDenied() {
                                    PermissionUtil.handlePermissionDenied(context);
                                }
                            });
                        } else {
                            openNetOrderPage(bean);
                        }
                    } else if (btnText.equals(AppUtils.getString(R.string.go_comment))) {
                        Intent intent = new Intent(context, AnonymousEvaluationActivity.class);
                        intent.putExtra(IntentKeys.orderId, orderId);
                        startActivity(intent);
                    } else if (btnText.equals(AppUtils.getString(R.string.delete_order))) {
                        showDeleteConfirm(position);
                    } else if (btnText.equals(AppUtils.getString(R.string.initiate_communication))) {
                        // The communication flow asks for the same permissions, then checks for a
                        // pending order and binds a virtual number in bindVirtualNumber.
                        PermissionUtil.requestPermissions(getActivity(),
                                1, new String[]{
                                        Manifest.permission.RECORD_AUDIO,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                }, new PermissionUtil.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        bindVirtualNumber(token, userId, bean);
                                    }

                                    @Override
                                    public void onDenied() {
                                        PermissionUtil.handlePermissionDenied(context);
                                    }
                                });
                    } else if (btnText.equals(AppUtils.getString(R.string.cancel_reservation))) {
                        Intent intent = new Intent(context, CancelCauseActivity.class);
                        intent.putExtra(IntentKeys.orderId, orderId);
                        startActivity(intent);
                    } else if (btnText.equals(AppUtils.getString(R.string.go_payment))) {
                        Intent intent;
                        // Type "1" pays on the instant voice payment screen, and any other type on
                        // the network-and-lawyer payment screen.
                        if (ordertype.equals("1")) {
                            intent = new Intent(context, InstantVoicePaymentExpensesActivity.class);
                        } else {
                            intent = new Intent(context, NetAboutLawyerOrderPaymentActivity.class);
                        }
                        intent.putExtra(IntentKeys.orderId, orderId);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });


    }

    /**
     * Returns true after a toast for any state outside 1 to 6. For example, state 0 or 7 blocks
     * both row and button taps, while state 3 lets them through.
     */
    private boolean checkOrderState(OrdersListBean item) {
        boolean isError;
        int orderState = item.getState();

        switch (orderState) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                isError = false;
                break;
            default:
                ToastUtil.show(context, "订单状态异常");
                isError = true;
                break;
        }
        return isError;
    }

    private void showDeleteConfirm(final int position) {
        DialogUtils.showConfirmDialog(context, AppUtils.getString(R.string.dialog_title), AppUtils.getString(R.string.dialog_content_delete_orders), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The order id is read when the user confirms, from the adapter at the position
                // captured when the dialog opened, so the row must still sit at that index.
                String orderid = ordersAdapter.getData().get(position).getOrderid();
                requestDeleteOrder(token, userId, orderid, position);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-down always restarts from page 1, which the list callback treats as a full replace.
        pageIndex = 1;
        requestOrderList(token, userId, pageIndex, listType);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; if the request fails, the callback lowers it again.
        pageIndex += 1;
        requestOrderList(token, userId, pageIndex, listType);
    }

    //获取订单
    private void requestOrderList(String token, String userId, final int page, int listType) {
        // The requested page is captured as final so the callback can tell a first page from a
        // later one and compare it with pageIndex, which a newer refresh or load-more may have
        // changed.
        RetrofitClient.getInstance().create(UserApi.class)
                .getOrders(ParamsBuilder.getInstance().withPageAndType(token, userId, page, listType))
                .enqueue(new ApiCallback<BaseResponse<ListBean<OrdersListBean>>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<ListBean<OrdersListBean>>> response) {
                        mRefreshLayout.finishRefresh();
                        ListBean<OrdersListBean> dataBean = response.body().data;
                        List<OrdersListBean> datas = dataBean.lists;
                        // Page 1 replaces the adapter data and later pages append. Both paths read
                        // response.body().data without a null check.
                        if (page <= 1) {
                            ordersAdapter.setNewData(datas);
                        } else {
                            ordersAdapter.addData(datas);
                        }
                        // Pull-up stays on while pages remain: with pageAll 3, page 2 turns it on
                        // and page 3 turns it off.
                        mRefreshLayout.setPullUpEnable(page < dataBean.pageAll);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // Rolls back only when no newer request moved pageIndex. A failed page 3
                        // with pageIndex still 3 sets it to 2, so the next pull-up asks for page 3
                        // again. A failed page 1 leaves it at 1.
                        if (page > 1 && pageIndex == page) {
                            pageIndex = page - 1;
                        }
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    //删除订单
    private void requestDeleteOrder(String token, String userId, String orderId, final int position) {
        LoadingDialog.showLoadingWithMessage(context, AppUtils.getString(R.string.load_delete));
        RetrofitClient.getInstance().create(UserApi.class)
                .deleteOrder(ParamsBuilder.getInstance().withOrderOnly(token, userId, orderId))
                .enqueue(new ApiCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        LoadingDialog.dismissLoading();
                        ToastUtil.show(context, response.body().msg);
                        // Removes the row at the captured position and does not reload the list,
                        // so server and screen agree only if the rows have not shifted.
                        ordersAdapter.remove(position);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        LoadingDialog.dismissLoading();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message message) {
        // Any Message posted with what 10007 reloads page 1 on the main thread; other codes are
        // ignored.
        switch (message.what) {
            case 10007:
                onRefresh();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onStart so EventBus stops holding this fragment once it
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    //校验是否已有网络与律师订单，没有则去预约，有则进入等待回复页面
    private void openNetOrderPage(final OrdersListBean bean) {
        // Asks the server for an existing network-and-lawyer order before choosing which screen to
        // open, and shows a loading dialog until the reply or failure.
        LoadingDialog.showLoadingWithMessage(context, AppUtils.getString(R.string.load_msg));

        RetrofitClient.getInstance().create(UserApi.class)
                .getNetOrder(ParamsBuilder.getInstance().withSessionInfo(token, userId))
                .enqueue(new ApiCallback<BaseResponse<NetOrderBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<NetOrderBean>> response) {
                        LoadingDialog.dismissLoading();
                        NetOrderBean data = response.body().data;
                        // Null data means no such order exists. A new booking opens seeded with
                        // this row's lawyer category, id and years, and a name made of fname and
                        // cname joined by a hyphen, for example "A-B".
                        if (data == null) { // 跳转到： 网络与律师咨询
                            Intent intent = new Intent(context, AboutNetworkActivity.class);
                            intent.putExtra(IntentKeys.extraLawyerCatId, bean.getCatid());
                            intent.putExtra(IntentKeys.lawyerId, bean.getLawyerid());
                            intent.putExtra(IntentKeys.extraLawyerYear, bean.getYears());
                            intent.putExtra(IntentKeys.extraLawyerName, bean.getFname() + "-" + bean.getCname());
                            startActivity(intent);
                        } else { // 跳转到： 网络与律师回复中
                            Intent intent = new Intent(context, AboutNetWorkWaitingForReplyActivity.class);
                            // The server sends the coordinates as strings. Double.valueOf throws
                            // NumberFormatException on text that is not a number and
                            // NullPointerException on null.
                            intent.putExtra(IntentKeys.extraLongitude, Double.valueOf(data.getLongitude()));
                            intent.putExtra(IntentKeys.extraLatitude, Double.valueOf(data.getLatitude()));
                            intent.putExtra(IntentKeys.orderId, data.getOrderid());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        LoadingDialog.dismissLoading();
                    }
                });
    }

    /**
     * If ishave is "1", an unpaid order exists and DetectionOrderPopup opens for that order,
     * centred over the activity content. Otherwise the call-again screen opens for the tapped
     * order. On failure nothing happens, so the tap has no visible result.
     */
    private void checkWaitPay(String token, String userId, final String orderId) {
        RetrofitClient.getInstance().create(UserApi.class)
                .getWaitPay(ParamsBuilder.getInstance().withSessionLogout(token, userId)).
                enqueue(new ApiCallback<BaseResponse<WaitpayBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<WaitpayBean>> response) {
                        WaitpayBean data = response.body().data;
                        if (data.getIshave().equals("1")) {
                            new DetectionOrderPopup(getActivity(), data.getOrder().getOrderid(), data.getOrder().getOrdertype())
                                    .showAtLocation((View) getActivity().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                        } else {
                            Intent intent = new Intent(context, OrdersCallAgainActivity.class);
                            intent.putExtra(IntentKeys.orderId, orderId);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });

    }

    /**
     * Runs the same pending-order check as checkWaitPay. When no order is pending, relateOrder
     * asks for a virtual number tied to this order, stores it and dials it.
     */
    private void bindVirtualNumber(final String token, String userId, final OrdersListBean bean) {
        RetrofitClient.getInstance().create(UserApi.class)
                .getWaitPay(ParamsBuilder.getInstance().withSessionLogout(token, userId)).
                enqueue(new ApiCallback<BaseResponse<WaitpayBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<WaitpayBean>> response) {
                        WaitpayBean data = response.body().data;
                        if (data.getIshave().equals("1")) {
                            new DetectionOrderPopup(getActivity(), data.getOrder().getOrderid(), data.getOrder().getOrdertype())
                                    .showAtLocation((View) getActivity().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                        } else {
                            // The loading dialog covers only the relateOrder request, not the
                            // pending-order check before it.
                            LoadingDialog.showLoading(context);
                            RetrofitClient.getInstance().create(UserApi.class)
                                    .relateOrder(ParamsBuilder.getInstance().withOrderType(token, userId, bean.getOrderid()))
                                    .enqueue(new ApiCallback<BaseResponse<BindBean>>() {
                                        @Override
                                        public void onSuccess(Response<BaseResponse<BindBean>> response) {
                                            BindBean data = response.body().data;
                                            // Stored in the field before callVirtualNumber because
                                            // the permission callback reads virtualMobile, not a
                                            // parameter.
                                            virtualMobile = data.getVirtualmobile();
                                            callVirtualNumber();
                                            LoadingDialog.dismissLoading();
                                        }

                                        @Override
                                        public void onFailure(String errorMsg) {
                                            LoadingDialog.dismissLoading();
                                        }
                                    });

                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });

    }

    /**
     * Asks for CALL_PHONE, then starts ACTION_CALL with a tel: URI built from virtualMobile.
     */
    private void callVirtualNumber() {
        PermissionUtil.requestPermissions(context,
                1,
                new String[]{Manifest.permission.CALL_PHONE},
                new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + virtualMobile));
                        // ACTION_CALL needs CALL_PHONE when the call starts, so the grant is
                        // checked again and nothing happens if it is absent.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onDenied() {
                        // When the user refuses the permission, only a toast is shown and the
                        // number is not dialled.
                        ToastUtil.show(context, "请开启拨打电话权限");
                    }
                });
    }
}
