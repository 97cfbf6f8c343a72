/*
 * Shows a paged notification list with pull-to-refresh and load-more. A single loadMessages call
 * fetches whichever page the page counter points at. Its callback either replaces or appends the
 * adapter data, and on failure either shows an offline banner or rolls the counter back. Tapping a
 * message's text routes by message type to a web page, a consultation order or the balance screen.
 * The adapter and the activity share the messages list created here.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.MessageAdapter;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.vo.base.BasePageParam;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceInfoParam;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceResult;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceVO;
import com.lorvaren.fqls.user.bean.vo.message.MessageListResult;
import com.lorvaren.fqls.user.bean.vo.message.MessageVO;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.RequestUtil;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.widget.OnSimpleClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MessageActivity extends BaseActivity {

    /**
     * Created in setupList with the messages list. Later calls to setNewData and addData change
     * what it shows.
     */
    private MessageAdapter adapter;
    private List<MessageVO> messages = new ArrayList<>();
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_wifilost)
    RelativeLayout rlWifiLost;
    /** Whether a page has loaded since the screen opened. */
    private boolean dataLoaded;

    /**
     * The 1-based page that the next request asks for. Refresh resets it to 1, load-more
     * increments it, and a failed load-more steps it back.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("通知消息");
        setupList();
        // The request is queued before the dialog is shown. Its callbacks, which dismiss the
        // dialog, run later, so the dialog still closes.
        loadMessages();
        LoadingDialog.showLoading(mContext);
        MobclickAgent.onEvent(mContext, "StatPageView", AppConfig.eventMap("StatPageView", "进入消息中心"));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.rl_wifilost, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // Retries with the current page counter after showing the loading dialog. loadMessages
            // hides the banner again.
            case R.id.rl_wifilost:
                LoadingDialog.showLoading(mContext);
                loadMessages();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


    private void setupList() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The delayed finish closes the header after 2000 ms even if no reply arrives. A
                // successful reply closes it sooner through finishRefresh().
                refreshlayout.finishRefresh(2000);
                page = 1;
                loadMessages();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(2000);
                // Moves to the next page before requesting it. If the request fails, onFailure
                // undoes this step.
                page += 1;
                loadMessages();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MessageAdapter(mContext, R.layout.item_message, messages);
        recyclerView.setAdapter(adapter);
        // Inflated against the list's parent but not attached, so the adapter can show it whenever
        // the data is empty.
        adapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty_message, (ViewGroup) (recyclerView.getParent()), false));

        recyclerView.addOnItemTouchListener(new OnSimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which holds the pages appended so
                // far.
                final MessageVO vo = MessageActivity.this.adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_message:
                        // Type 2 opens the link with the content as the title, type 5 looks up the
                        // consultation order, and type 6 opens the balance screen and then falls
                        // into the default break. Other types do nothing.
                        switch (vo.getType()) {
                            case 2:
                                BrowseActvity.start(MessageActivity.this.mContext, vo.getLink_address(), vo.getContent());
                                break;
                            case 5:
                                loadConsultInfo(vo.getObject_id());
                                break;
                            case 6:
                                Intent balance_intent = new Intent(MessageActivity.this.mContext, MyBalanceActivity.class);
                                startActivity(balance_intent);
                            default:
                                break;
                        }


                }
            }
        });
    }

    /**
     * Status 1 or 2 opens the order detail with the returned object. Any other status opens the
     * full order list. A failed lookup is ignored.
     */
    private void loadConsultInfo(int orderId) {
        InstantvoiceInfoParam params = new InstantvoiceInfoParam();
        params.setOid(orderId);
        params.setBaseInfo(RequestUtil.getBaseInfo());
        java.util.Map map = RequestUtil.toMap(params);
        RetrofitClient.getInstance().create(ApiService.class).getConsultInfo(map
                , AppConfig.getApiName("FQ_GET_CONSULT_INFO"))
                .enqueue(new ApiCallback<InstantvoiceResult>() {
                    @Override
                    public void onSuccess(Response<InstantvoiceResult> response) {
                        InstantvoiceVO vo = response.body().getInstantvoiceVO();
                        switch (vo.getStatus()) {
                            case 1:
                            case 2:
                                OrderDetailActivity.start(MessageActivity.this.mContext, vo.getOid(), vo);
                                break;
                            default:
                                Intent intent = new Intent(MessageActivity.this.mContext, MyOrderActivity.class);
                                startActivity(intent);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    private void loadMessages() {
        rlWifiLost.setVisibility(View.GONE);
        BasePageParam params = new BasePageParam();
        params.setBaseInfo(RequestUtil.getBaseInfo());
        // The page size is fixed at 12 per request.
        params.setPage_size(12);
        params.setPage(page);
        // Captures the page this request asked for, because refresh or load-more may change page
        // before the reply arrives.
        final int requestedPage = page;
        java.util.Map map = RequestUtil.toMap(params);
        RetrofitClient.getInstance().create(ApiService.class).getMessageList(map
                , AppConfig.getApiName("FQ_GET_MESSAGE_LIST"))
                .enqueue(new ApiCallback<MessageListResult>() {
                    @Override
                    public void onSuccess(Response<MessageListResult> response) {
                        LoadingDialog.dismissLoading();
                        // A later page that arrives after a refresh restarted from the first page
                        // is dropped.
                        if (requestedPage > 1 && page <= 1) {
                            return;
                        }
                        MessageActivity.this.dataLoaded = true;
                        refreshLayout.setVisibility(View.VISIBLE);
                        List<MessageVO> newMessages = response.body().getMessageList();
                        // Load-more stays on only while pages remain. For example, with total_page
                        // 3, a reply for page 3 turns it off and a reply for page 2 keeps it on.
                        refreshLayout.setEnableLoadmore(requestedPage < response.body().getTotal_page());
                        // Page 1 replaces the list so a refresh does not duplicate items. Later
                        // pages are appended.
                        if (requestedPage <= 1) {
                            adapter.setNewData(newMessages);
                            refreshLayout.finishRefresh();
                        } else {
                            adapter.addData(newMessages);
                            refreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onFailure(final String msg) {
                        LoadingDialog.dismissLoading();
                        // This branch reads the current page, not requestedPage. The banner
                        // appears only if no page has loaded since the screen opened, so a failed
                        // refresh keeps the list that is already shown.
                        if (page <= 1) {
                            rlWifiLost.setVisibility(MessageActivity.this.dataLoaded ? View.GONE : View.VISIBLE);
                            refreshLayout.finishRefresh(false);
                        } else {
                            refreshLayout.finishLoadmore(false);
                        }
                        // Rolls back the load-more step. For example, a failed request for page 3
                        // returns the counter to 2, so the next load-more asks for page 3 again.
                        if (page > 1)
                            page -= 1;
                    }
                });
    }
}
