/*
 * Shows a paged, pull-to-refresh list of the user's past receipts and opens a detail screen when a
 * row is tapped. initData wires the refresh layout and list, shows a loading dialog and loads page
 * 1. Pull-down resets to page 1 and pull-up asks for the next page, both through requestReceipts,
 * whose callback replaces or appends adapter data and ends the refresh. The page counter mPage is
 * shared between these calls and the callback. A main-thread EventBus message can also force a
 * reload, with registration tied to onStart and onDestroy.
 */
package com.lorvaren.fqls.user.ui.activity.my.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.ReceiptHistoryAdapter;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.ListBean;
import com.lorvaren.fqls.user.bean.ReceiptHistoryBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.UserUtils;
import com.lorvaren.fqls.user.widget.refresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 发票历史
 */
public class ReceiptHistoryActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout mRefreshLayout;

    /**
     * Handed to the adapter at creation; later loads go through the adapter's setNewData and
     * addData rather than through this field.
     */
    private List<ReceiptHistoryBean> mReceipts = new ArrayList<>();
    private ReceiptHistoryAdapter mAdapter;
    /**
     * Last page requested, starting at 1; raised before a load-more request and lowered again if
     * that request fails.
     */
    private int mPage = 1;
    /**
     * Read once when the activity object is constructed, then sent with mSessionKey on every
     * request.
     */
    private String mUserId = UserUtils.getUid();
    private String mSessionKey = UserUtils.getUcode();

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupToolbar(AppUtils.getString2(R.string.title_receipt_history));
        mRefreshLayout.setOnRefreshListener(this);
        initRecyclerView();
        LoadingDialog.showLoading(this);
        onRefresh();
    }

    @Override
    protected void onStart() {
        // The isRegistered check keeps a repeated onStart from registering twice, since
        // registration is only undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ReceiptHistoryAdapter(R.layout.item_rlv_receipt_history, mReceipts);
        mAdapter.setEmptyView(AppUtils.createEmptyView(this, mRecyclerView));
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the bean from the adapter's current data, so the position matches the rows
                // on screen after refreshes and appends; the invoice id is passed under the
                // sendUid key.
                ReceiptHistoryBean bean = (ReceiptHistoryBean) adapter.getData().get(position);
                Intent intent = new Intent(activity, ReceiptDetailActivity.class);
                intent.putExtra(IntentKeys.sendUid, bean.getInvoiceid());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        requestReceipts(mUserId, mSessionKey, mPage);
    }

    @Override
    public void onLoadMore() {
        mPage++;
        requestReceipts(mUserId, mSessionKey, mPage);
    }

    private void requestReceipts(String uid, String ucode, final int page) {
        UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);
        Call<BaseResponse<ListBean<ReceiptHistoryBean>>> call = userApi
                .getInvoiceHistory(ParamsBuilder.getInstance().withPage(uid, ucode, page));
        call.enqueue(new ApiCallback<BaseResponse<ListBean<ReceiptHistoryBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ListBean<ReceiptHistoryBean>>> response) {
                finishRefresh();
                ListBean<ReceiptHistoryBean> listBean = response.body().data;
                List<ReceiptHistoryBean> beanList = listBean.lists;
                // Page 1 or below replaces the list; later pages append to it.
                if (page <= 1) {
                    mAdapter.setNewData(beanList);
                } else {
                    mAdapter.addData(beanList);
                }
                // Pull-up stays on only while more pages exist: with pageAll 3, page 2 enables it
                // and page 3 turns it off.
                mRefreshLayout.setPullUpEnable(page < listBean.pageAll);
            }

            @Override
            public void onFailure(String msg) {
                // Rolls the counter back only for a failed load-more that is still the latest
                // request; if mPage was 3 and page 3 fails, mPage returns to 2, so the next
                // pull-up retries page 3.
                if (page > 1 && mPage == page) {
                    mPage = page - 1;
                }
                finishRefresh();
            }
        });
    }

    private void finishRefresh() {
        LoadingDialog.dismissLoading();
        mRefreshLayout.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(Message msg) {
        switch (msg.what) {
            // A message whose what equals 10024 reloads from page 1; other values are ignored.
            case 10024:
                onRefresh();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
