/*
 * Shows a paged list of consumption records under a header row, refreshed by pulling down and
 * extended by pulling up. initData wires the refresh layout and adapter, shows a loading dialog
 * and calls onRefresh. onRefresh and onLoadMore set the shared page counter and call requestList.
 * Its callback replaces or appends rows and keeps pull-up on while pages remain, and on success or
 * failure it closes the refresh state and dialog through finishRefresh.
 */
package com.lorvaren.fqls.user.ui.activity.my.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.ConsumeDetailAdapter;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.ConsumeDetailBean;
import com.lorvaren.fqls.user.bean.ListBean;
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

import retrofit2.Response;

public class ConsumeDetailActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout) PullToRefreshLayout mRefreshLayout;

    private List<ConsumeDetailBean> mData = new ArrayList<>();
    private ConsumeDetailAdapter mAdapter;
    /**
     * Both values are read once, when the activity object is constructed, and reused for every
     * request.
     */
    private String mToken = UserUtils.getUid();
    private String mUserId = UserUtils.getUcode();
    private int mPage = 1;

    @Override
    public int createContentView() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupToolbar(AppUtils.getString2(R.string.title_consume_detail));
        mRefreshLayout.setOnRefreshListener(this);
        initRecyclerView();
        LoadingDialog.showLoading(this);
        onRefresh();
    }

    private void initRecyclerView() {
        // Passing the list's parent with attachToRoot false lets the header take layout params
        // from that parent without being added to it.
        View headerView = getLayoutInflater().inflate(R.layout.header_view_consume_detail, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter = new ConsumeDetailAdapter(R.layout.item_rlv_consume_detail, mData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setEmptyView(AppUtils.createEmptyView(this, mRecyclerView));
        mAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        requestList(mToken,mUserId,mPage);
    }

    @Override
    public void onLoadMore() {
        mPage++;
        requestList(mToken,mUserId,mPage);
    }

    private void requestList(String token, String userId, final int page){
        RetrofitClient.getInstance().create(UserApi.class)
                .getConsumeLog(ParamsBuilder.getInstance().withPaged(token,userId,page))
                .enqueue(new ApiCallback<BaseResponse<ListBean<ConsumeDetailBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ListBean<ConsumeDetailBean>>> response) {
                        finishRefresh();
                        ListBean<ConsumeDetailBean> data = response.body().data;
                        List<ConsumeDetailBean> lists = data.lists;
                        // Whether rows are replaced or appended depends on mPage as it stands when
                        // the reply arrives, not on the page this request asked for.
                        if (mPage <= 1) mAdapter.setNewData(lists);
                        else mAdapter.addData(lists);
                        // Pull-up stays on while more pages exist: on page 2 of 3 it is enabled,
                        // and on page 3 of 3 it is turned off.
                        mRefreshLayout.setPullUpEnable(mPage < data.pageAll);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Rolls back a failed load-more so the next pull-up asks for the same page
                        // again. For example, a failed request for page 3 sets mPage back to 2.
                        // This is skipped when a refresh has since reset mPage.
                        if (page > 1 && mPage == page) {
                            mPage = page - 1;
                        }
                        finishRefresh();
                    }
                });
    }

    private void finishRefresh(){
        mRefreshLayout.finishRefresh();
        LoadingDialog.dismissLoading();
    }

}
