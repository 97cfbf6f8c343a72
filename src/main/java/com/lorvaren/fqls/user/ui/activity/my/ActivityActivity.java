/*
 * Shows the logged-in user's activities page by page, with pull-to-refresh and pull-up loading,
 * and opens ReceiveCouponActivity for a tapped item. initData wires the refresh listener, builds
 * the list, and then calls onRefresh to fetch page 1. onRefresh and onLoadMore both set the shared
 * page counter and go through loadActivities. Its callback replaces the list for page 1 or appends
 * later pages, and enables pull-up only while pages remain.
 */
package com.lorvaren.fqls.user.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.ActivityAdapter;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.ActivityBean;
import com.lorvaren.fqls.user.bean.ListBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.UserUtils;
import com.lorvaren.fqls.user.widget.refresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ActivityActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout mRefreshLayout;

    /**
     * Empty backing list handed to the adapter when the list is built, before any response
     * arrives.
     */
    private List<ActivityBean> activities = new ArrayList<>();
    private ActivityAdapter adapter;

    /**
     * userId and token are read once, when the activity object is created, so this screen never
     * sees a later change of login.
     */
    private String userId = UserUtils.getUid();
    private String token = UserUtils.getUcode();
    /**
     * 1-based number of the last page requested; onRefresh, onLoadMore and the failure handler all
     * share it.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupToolbar(AppUtils.getString2(R.string.title_activity));

        mRefreshLayout.setOnRefreshListener(this);

        initRecyclerView();

        // The first load reuses onRefresh, so page is reset to 1 and the response replaces the
        // list rather than appending.
        onRefresh();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ActivityAdapter(R.layout.item_rlv_activity, activities);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        adapter.setEmptyView(AppUtils.createEmptyView(this, mRecyclerView, AppUtils.getString2(R.string.empty_hint_activity)));
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item's activity_id travels under IntentKeys.sendUid, which
                // ReceiveCouponActivity reads back as the activity id to load.
                ActivityBean info = (ActivityBean) adapter.getData().get(position);
                Intent intent = new Intent(ActivityActivity.this.activity, ReceiveCouponActivity.class);
                intent.putExtra(IntentKeys.sendUid, info.getActivity_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 is what makes the callback replace the list instead of appending to it.
        page = 1;
        loadActivities(userId, token, page);
    }

    @Override
    public void onLoadMore() {
        // The counter moves ahead before the request is sent; if the request fails, the callback
        // steps it back.
        page++;
        loadActivities(userId, token, page);
    }

    /**
     * page is a final copy, so the callback can compare the page it asked for with the field,
     * which may have changed by the time the response arrives.
     */
    private void loadActivities(String userId, String token, final int page) {
        RetrofitClient.getInstance().create(UserApi.class).getActivityList(ParamsBuilder.getInstance().withPage(userId, token, page))
            .enqueue(new ApiCallback<BaseResponse<ListBean<ActivityBean>>>() {
                @Override
                public void onSuccess(Response<BaseResponse<ListBean<ActivityBean>>> response) {
                    mRefreshLayout.finishRefresh();
                    List<ActivityBean> newInfoList = response.body().data.lists;
                    // Example: a response for page 1 goes to setNewData and replaces everything; a
                    // response for page 3 goes to addData and is appended.
                    if (page <= 1) {
                        adapter.setNewData(newInfoList);
                    } else {
                        adapter.addData(newInfoList);
                    }
                    // Example: with pageAll 3, after page 2 loads (2 < 3) pull-up stays on; after
                    // page 3 loads (3 < 3 is false) it is turned off.
                    boolean enablePullNext = page < response.body().data.pageAll;
                    mRefreshLayout.setPullUpEnable(enablePullNext);
                }

                @Override
                public void onFailure(String errorMessage) {
                    // Stops the refresh indicator and steps the counter back so the same page is
                    // asked for again; the items already loaded stay shown.
                    mRefreshLayout.finishRefresh();
                    // Example: if a request for page 3 fails while the counter is still 3, the
                    // counter goes back to 2. If a newer request has already changed the counter,
                    // or the failed page was 1, the counter is left alone.
                    if (page > 1 && ActivityActivity.this.page == page) {
                        ActivityActivity.this.page = page - 1;
                    }
                }
            });
    }
}
