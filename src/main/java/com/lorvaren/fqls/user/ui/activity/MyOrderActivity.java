/*
 * Shows the user's consultation orders as one current order above a paged history list, both
 * filled from a single getUserConsultList response requested 12 per page. pageIndex is shared
 * state: onResume, pull-to-refresh, a successful cancel and event 105 reset it to 1, load-more
 * raises it, and a failed later page lowers it back, so loadOrders asks for whatever page it
 * holds. Both adapters are given the same countDownTimers list, which is cancelled and cleared on
 * every successful load and cancelled on destroy. Button taps in either list go through
 * handleOrderAction by label, and event-bus messages reload the list, show status dialogs and set
 * static state on P2PMessageActivity.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.OrderAdapter;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.vo.base.BasePageParam;
import com.lorvaren.fqls.user.bean.vo.im.IMMessageVO;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceListResult;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceVO;
import com.lorvaren.fqls.user.util.ActivityStack;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.LogUtil;
import com.lorvaren.fqls.user.util.OrderHelper;
import com.lorvaren.fqls.user.util.RequestUtil;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.ResourceUtil;
import com.lorvaren.fqls.user.widget.OnSimpleClickListener;
import com.lorvaren.fqls.user.util.StatisticsUtils;
import com.netease.nim.uikit.business.session.activity.AutoFinishDialog;
import com.netease.nim.uikit.business.session.activity.CommonDialog;
import com.netease.nim.uikit.business.session.activity.ConfimDialog;
import com.netease.nim.uikit.business.session.activity.FinishDialog;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class MyOrderActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerview_noworder)
    RecyclerView rvNowOrder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * 1-based; the failure path lowers it only when it is above 1, so it never drops below 1.
     */
    private int pageIndex = 1;
    /**
     * The same list object is handed to both adapters.
     */
    private List<CountDownTimer> countDownTimers = new ArrayList<>();
    /**
     * BaseQuickAdapter's setNewData swaps in the response lists, so these two fields stop matching
     * the shown rows after the first load; the click handlers read rows through getData() instead.
     */
    private List<InstantvoiceVO> historyOrders = new ArrayList<>();
    private List<InstantvoiceVO> nowOrders = new ArrayList<>();
    private OrderAdapter historyAdapter;
    private OrderAdapter nowOrderAdapter;
    @BindView(R.id.rl_wifilost)
    RelativeLayout rlWifiLost;
    @BindView(R.id.tv_now_order_title)
    TextView tvNowOrderTitle;
    @BindView(R.id.tv_history_order)
    TextView tvHistoryOrder;
    /** Whether a page has loaded since the screen opened. */
    private boolean hasLoaded;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("我的订单");
        setupLists();
        // The order events (105: an order changed, 120/124/114) reach onMessageEvent.
        registerEventBus();
        // Dismissed by either callback of the next loadOrders request.
        LoadingDialog.showLoading(context);
        StatisticsUtils.onEvent("StatPageView", "StatPageView", "进入我的订单页面");
    }


    private void setupLists() {
        // The history list stays hidden until a response arrives; onSuccess then shows it or keeps
        // it hidden.
        recyclerView.setVisibility(View.GONE);
        //下拉刷新 上拉加载
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Schedules the header to close after 2000 ms as a fallback; the load callbacks
                // close it sooner.
                refreshlayout.finishRefresh(2000);
                // A refresh always restarts from page 1, which makes onSuccess replace the history
                // rows rather than append to them.
                pageIndex = 1;
                loadOrders();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(2000);
                // Raised before the request; onFailure lowers it again, so a retry asks for the
                // same page.
                pageIndex++;
                LogUtil.print("pageindex"+pageIndex);
                loadOrders();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvNowOrder.setLayoutManager(layoutManager);
        // The current-order list uses the same row layout and timer list as the history list.
        nowOrderAdapter = new OrderAdapter(context, R.layout.item_order, nowOrders, countDownTimers);
        rvNowOrder.setAdapter(nowOrderAdapter);
        rvNowOrder.addOnItemTouchListener(new OnSimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                // The row is read from the adapter's own data, which after setNewData is the
                // latest response list.
                InstantvoiceVO instantvoiceListBean = nowOrderAdapter.getData().get(position);
                //查看订单详情
                OrderDetailActivity.start(context, instantvoiceListBean.getOid(), instantvoiceListBean);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                InstantvoiceVO instantvoiceListBean = nowOrderAdapter.getData().get(position);
                // Child-click views must be TextViews, because the action is chosen by their
                // label; any other view type throws ClassCastException here.
                TextView textView = (TextView) view;
                handleOrderAction(textView, instantvoiceListBean);
            }
        });

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager2);
        historyAdapter = new OrderAdapter(context, R.layout.item_order, historyOrders, countDownTimers);

        // Inflated against the list's parent only to get layout params (attachToRoot is false);
        // BaseQuickAdapter shows it in place of rows when the history data is empty.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_message, (ViewGroup) recyclerView.getParent(),false);
        ((ImageView) emptyView.findViewById(R.id.iv_tips)).setImageDrawable(ResourceUtil.getDrawable(R.mipmap.remind_no_cases_img));
        ((TextView) emptyView.findViewById(R.id.tv_text)).setText("暂无订单");
        ((TextView) emptyView.findViewById(R.id.tv_text2)).setText("您还没有订单，快去咨询吧");
        historyAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(historyAdapter);

        recyclerView.addOnItemTouchListener(new OnSimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                InstantvoiceVO instantvoiceListBean = historyAdapter.getData().get(position);
                //查看订单详情
                OrderDetailActivity.start(context, instantvoiceListBean.getOid(), instantvoiceListBean);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                InstantvoiceVO instantvoiceListBean = historyAdapter.getData().get(position);
                TextView textView = (TextView) view;
                handleOrderAction(textView, instantvoiceListBean);
            }
        });
        rvNowOrder.setNestedScrollingEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        rvNowOrder.setFocusable(false);
    }

    /**
     * 按钮
     */
    private void handleOrderAction(TextView textView, InstantvoiceVO instantvoiceListBean) {
        // Dispatches on the visible button text, so labels set on the row views must match these
        // strings exactly; an unmatched label does nothing.
        switch (textView.getText().toString()) {
            case "去支付":
                PayActivity.start(context, instantvoiceListBean);
                break;
            case "结束咨询":
                // Type 1 orders end at once. Type 2 asks first: the left button contacts the
                // lawyer instead and the right button ends the consult. Any other type does
                // nothing.
                if(instantvoiceListBean.getOrder_type()==1){
                    OrderHelper.endConsult(context,instantvoiceListBean, null);
                }
                else if (instantvoiceListBean.getOrder_type()==2){
                    new ConfimDialog(context, "您确定要结束咨询吗？\n 结束咨询后将中断您与律师的联系", "继续咨询", "结束咨询", new ConfimDialog.OnConfimListener() {
                        @Override
                        public void leftClick() {
                            OrderHelper.contactLawyer(context,instantvoiceListBean);
                        }

                        @Override
                        public void rightClick() {
                            OrderHelper.endConsult(context,instantvoiceListBean, null);
                        }
                    }, false).show();
                }
                break;
            case "再次咨询":
                OrderHelper.callAgain(context, instantvoiceListBean, 122);
                break;
            case "去评价":
                EvaluateActivity.start(context, instantvoiceListBean.getOid());
                break;
            case "打赏律师":
                RewardActivity.start2(context, instantvoiceListBean);
                break;
            case "联系律师":
                OrderHelper.contactLawyer(context,instantvoiceListBean);
                break;
            case "取消订单":
                // After a successful cancel the list reloads from page 1; a failure
                // is ignored.
                OrderHelper.cancelOrder(context, instantvoiceListBean, new OrderHelper.OrderCallback() {
                    @Override
                    public void onSuccess() {
                        pageIndex = 1;
                        loadOrders();
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;
        }
    }


    private void loadOrders() {
        // Hidden before every request; onFailure can show it again, but only for a first-page
        // failure.
        rlWifiLost.setVisibility(View.GONE);
        BasePageParam param = new BasePageParam();

        param.setPage(pageIndex);
        // The page size is fixed at 12 and is never compared with the returned list size; paging
        // stops through total_page instead.
        param.setPage_size(12);
        param.setBaseInfo(RequestUtil.getBaseInfo());

        // The call is enqueued, so loadOrders returns at once and only the callbacks update the
        // views.
        RetrofitClient.getInstance().create(ApiService.class).getUserConsultList(RequestUtil.toMap(param), AppConfig.getApiName("FQ_GET_USER_CONSULT_LIST")).enqueue(new ApiCallback<InstantvoiceListResult>() {
            @Override
            public void onSuccess(Response<InstantvoiceListResult> response) {
                LoadingDialog.dismissLoading();
                // The refresh layout may still be hidden from an earlier first-page failure.
                refreshLayout.setVisibility(View.VISIBLE);
                hasLoaded = true;
                // The history rows for this page and, through getConsult, at most one current
                // order come from the same body.
                List<InstantvoiceVO> instantvoiceList = response.body().getInstantvoiceList();
                List<InstantvoiceVO> nowdata = new ArrayList<>();
                //和倒计时有关
                recyclerView.setVisibility(View.VISIBLE);
                // Timers from the previous render are cancelled and dropped before new data is
                // bound.
                for (CountDownTimer countDownTimer : countDownTimers) {
                    countDownTimer.cancel();
                }
                countDownTimers.clear();
                // A first page with no history but a current order hides the history list and its
                // title, so the empty view does not appear under the current order. Example: page
                // 1, empty list, consult null goes to the else branch: the list stays visible with
                // its empty view and the title is hidden.
                if (instantvoiceList.size() == 0 && pageIndex == 1 && response.body().getConsult() != null) {
                    recyclerView.setVisibility(View.GONE);
                    tvHistoryOrder.setVisibility(View.GONE);
                } else {
                    tvHistoryOrder.setVisibility(instantvoiceList.size() == 0 ? View.GONE : View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                //控制没有更多
                refreshLayout.setEnableLoadmore(pageIndex < response.body().getTotal_page());

                // Load-more stays enabled only while pageIndex < total_page; with total 3, page 3
                // disables it. Page 1 or below replaces the history rows, and later pages are
                // appended.
                if(pageIndex<=1){
                    historyAdapter.setNewData(instantvoiceList);
                    refreshLayout.finishRefresh();
                }
                else{
                    historyAdapter.addData(instantvoiceList);
                    refreshLayout.finishLoadmore();
                }


                if (response.body().getConsult() != null) {

                    // Wrapped in a one-element list, because the current-order adapter takes a
                    // list.
                    nowdata.add(response.body().getConsult());
                    nowOrderAdapter.setNewData(nowdata);
                    tvNowOrderTitle.setVisibility(View.VISIBLE);
                } else {
                    // An empty list clears any current order left from an earlier response.
                    nowOrderAdapter.setNewData(nowdata);
                    tvNowOrderTitle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                LoadingDialog.dismissLoading();
                //下拉控件
                if(pageIndex<=1) {
                    // On a first-page failure the wifi-lost panel replaces the list only if
                    // nothing has loaded yet; otherwise the earlier content stays visible.
                    rlWifiLost.setVisibility(hasLoaded?View.GONE:View.VISIBLE);
                    refreshLayout.setVisibility(hasLoaded?View.VISIBLE:View.GONE);
                    refreshLayout.finishRefresh(false);
                }
                else {
                    refreshLayout.finishLoadmore(false);
                }
                // Undoes the increment from onLoadmore. Example: page 3 fails, pageIndex returns
                // to 2, and the next load-more requests page 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
    }


    @OnClick({R.id.rl_wifilost, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_wifilost:
                // The retry reuses pageIndex, which is 1 here because only a first-page failure
                // shows this panel.
                LoadingDialog.showLoading(context);
                loadOrders();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground reloads from page 1 and replaces the history rows.
        pageIndex = 1;
        loadOrders();
    }

    @Override
    protected void onDestroy() {
        // Cancelled here because onSuccess only cancels timers when a new response arrives.
        for (CountDownTimer countDownTimer : countDownTimers) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(Message msg) {
        Message message;
        switch (msg.what) {
            // Ignored unless this activity is on top of ActivityStack; the reload below then runs
            // asynchronously, so any dialog opens over the old rows.
            case 105:
                //如果在我的订单页面
                if (context != ActivityStack.getInstance().currentActivity()) {
                    return;
                }
                final InstantvoiceVO instantvoiceVO = (InstantvoiceVO) msg.obj;
                pageIndex = 1;
                loadOrders();
                // Type 1 orders get only the finish or cancelled dialogs, and they return before
                // the chat state below is set.
                if (instantvoiceVO.getOrder_type() == 1) {
                    switch (instantvoiceVO.getStatus()) {
                        case 3:
                        case 4:
                            // Statuses 3 and 4 show the finish dialog only when law_confirm is 1.
                            // The shared CommonDialog is closed first so the two dialogs do not
                            // stack.
                            if(instantvoiceVO.getLaw_confirm()==1) {
                                if (CommonDialog.getIns(context).isShowing()) {
                                    CommonDialog.getIns(context).dismiss();
                                }
                                new FinishDialog(context, new FinishDialog.OnConfimListener() {
                                    @Override
                                    public void confim() {
                                        OrderHelper.endConsult(context, instantvoiceVO, null);
                                    }
                                }).show();
                                onOrderEnded();
                            }
                            break;
                        case -3:
                            onOrderEnded();
                            new ConfimDialog(context, "sorry\n 律师取消了订单，本订单不收费\n 劳烦您重新呼叫律师吧",
                                    "我知道了", "查看订单", new ConfimDialog.OnConfimListener() {
                                @Override
                                public void leftClick() {

                                }

                                @Override
                                public void rightClick() {
                                    OrderDetailActivity.start(context, instantvoiceVO.getOid(), instantvoiceVO);
                                }
                            }).show();
                            break;
                    }
                    return;
                }
                int chatStep = 0;
                // chatStep comes from the message count: none gives 0, one gives 2 if its
                // send_type is 1 and 1 otherwise, and two or more leave 0. Example: status 1 with
                // one send_type 1 message gives 2.
                if (instantvoiceVO.getImMessageVOList().size() == 0) {
                    chatStep = 0;
                } else if (instantvoiceVO.getImMessageVOList().size() == 1) {
                    chatStep = ((IMMessageVO) instantvoiceVO.getImMessageVOList().get(0)).getSend_type() == 1 ? 2 : 1;
                }
                // Any status above 1 forces step 3 whatever the message count. These static fields
                // are set before any dialog, so the chat screen reads the new state.
                P2PMessageActivity.chatStep = (instantvoiceVO.getStatus() > 1) ? 3 : chatStep;
                P2PMessageActivity.setOrderStatus(instantvoiceVO.getStatus());
                P2PMessageActivity.confimStatus = instantvoiceVO.getStatus_confirm();
                P2PMessageActivity.unbindTime = instantvoiceVO.getUnbind_time();
                switch (instantvoiceVO.getStatus()) {
                    case 2:
                        if (instantvoiceVO.getStatus_confirm() == 1) {
                            // The confirm-end dialog appears only when status_confirm is 1 and the
                            // chat screen is not showing; otherwise nothing is shown here.
                            if (!P2PMessageActivity.isShowing) {
                                // unbind_time is taken as seconds and Date needs milliseconds, so
                                // it is multiplied by 1000L, which makes the product a long.
                                // Example: 3600 becomes 3,600,000. The time is formatted in the
                                // device's default zone.
                                String limitTime = new SimpleDateFormat("HH:mm").format(new Date(instantvoiceVO.getUnbind_time() * 1000L));
                                CommonDialog.getIns(context).setLeftBtnStr("结束咨询").setRightBtnStr("联系律师").setContent("律师请您确认咨询是否结束？如需 继续咨询，请在" + limitTime + "前联系律师").setOnClickListener(
                                        new CommonDialog.OnConfimListener() {
                                            @Override
                                            public void leftClick() {
                                                OrderHelper.endConsult(context, instantvoiceVO, null);
                                            }

                                            @Override
                                            public void rightClick() {
                                                OrderHelper.contactLawyer(context, instantvoiceVO, true, null);
                                            }
                                        }
                                ).setOutTouchCanceld(false).show();
                            }
                        }
                        break;
                    case 3:
                    case 4:
                        onOrderEnded();
                        // Outside the chat screen a dialog may be shown; while the chat screen is
                        // showing, only the confirm type is set on P2PMessageActivity.
                        if (!P2PMessageActivity.isShowing) {
                            if (CommonDialog.getIns(context).isShowing()) {
                                CommonDialog.getIns(context).dismiss();
                            }
                            if(instantvoiceVO.getLaw_confirm()==1) {
                                new FinishDialog(context, new FinishDialog.OnConfimListener() {
                                    @Override
                                    public void confim() {
                                        OrderHelper.endConsult(context, instantvoiceVO, null);
                                    }
                                }).show();
                            }
                            else if (instantvoiceVO.getLaw_confirm() == 0 && instantvoiceVO.getUser_confirm() == 0) {
                                // Reached only when neither side has confirmed; if only the user
                                // confirmed, no dialog appears.
                                new AutoFinishDialog(context, new AutoFinishDialog.OnConfimListener() {
                                    @Override
                                    public void confim() {
                                        OrderHelper.endConsult(context, instantvoiceVO, null);
                                    }
                                }).show();
                            }
                        } else {
                            // user_confirm is checked before law_confirm, so both confirmed gives
                            // type 1. Example: law 1 and user 0 gives type 2.
                            if (instantvoiceVO.getLaw_confirm() == 0 && instantvoiceVO.getUser_confirm() == 0) {
                                P2PMessageActivity.setConfimType(0);
                            } else if (instantvoiceVO.getUser_confirm() == 1) {
                                P2PMessageActivity.setConfimType(1);
                            } else if (instantvoiceVO.getLaw_confirm() == 1) {
                                P2PMessageActivity.setConfimType(2);
                            }
                        }
                        break;
                    case -3:
                        onOrderEnded();
                        // Unlike the type 1 branch, this cancelled dialog is skipped while the
                        // chat screen is showing.
                        if (!P2PMessageActivity.isShowing) {
                            new ConfimDialog(context, "sorry\n 律师取消了订单，本订单不收费\n 劳烦您重新呼叫律师吧",
                                    "我知道了", "查看订单", new ConfimDialog.OnConfimListener() {
                                @Override
                                public void leftClick() {

                                }

                                @Override
                                public void rightClick() {
                                    OrderDetailActivity.start(context, instantvoiceVO.getOid(), instantvoiceVO);
                                }
                            }).show();
                        }
                        break;
                }
                break;
            case 120:
                if (context == ActivityStack.getInstance().currentActivity()) {
                    // msg.obj must be an Integer; the cast unboxes it.
                    int callType = (int) msg.obj;
                    OrderHelper.openOrder(context, callType, 2,  null);
                }
                break;
            case 124:
                if (context == ActivityStack.getInstance().currentActivity()) {
                    int callType = (int) msg.obj;
                    // Same as 120 except for the extra true passed to openOrder.
                    OrderHelper.openOrder(context, callType, 2, true,  null);
                }
                break;
            case 114:
                // Handled even when this activity is not on top: it posts a new message with what
                // 115, then returns the stack to MainActivity.
                message = new Message();
                message.what = 115;
                EventBus.getDefault().post(message);
                ActivityStack.getInstance().backTo(MainActivity.class);
                break;


        }
    }
}
