/*
 * Lists the user's messages page by page under a fixed header, with pull-to-refresh and pull-up
 * loading, and responds to taps according to message type. initData builds the header first so
 * initRecyclerView can attach it, shows a loading dialog, and then calls onRefresh. onRefresh and
 * onLoadMore share the page counter and both go through loadMessages, whose callback replaces or
 * appends data and closes the dialog and the refresh indicator. The activity registers with
 * EventBus in onStart and unregisters in onDestroy, and a main-thread Message with what 10100
 * resets the header image.
 */
package com.lorvaren.fqls.user.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.MsgAdapter;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.ListBean;
import com.lorvaren.fqls.user.bean.MsgListBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.ui.activity.my.orders.OrdersDetailActivity;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.UserUtils;
import com.lorvaren.fqls.user.widget.recyclerview.HorizontalDividerItemDecoration;
import com.lorvaren.fqls.user.widget.refresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class MsgActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private List<MsgListBean> messages = new ArrayList<>();
    private MsgAdapter adapter;

    /**
     * Created once in initHeaderView and reused; headerImage is reset on every onResume and on the
     * 10100 event.
     */
    private LinearLayout headerView;
    private ImageView headerImage;

    /**
     * 1-based number of the last page requested; shared by onRefresh, onLoadMore and the failure
     * handler.
     */
    private int page = 1;
    private String userId = UserUtils.getUid();
    private String token = UserUtils.getUcode();

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupToolbar(AppUtils.getString2(R.string.title_msg));

        mRefreshLayout.setOnRefreshListener(this);

        // Must run before initRecyclerView, which adds headerView to the adapter; with the calls
        // swapped, headerView would still be null at that point.
        initHeaderView();

        initRecyclerView();

        // The dialog opened here is closed in both branches of loadMessages' callback.
        LoadingDialog.showLoading(this);
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshHeaderImage();
    }

    private void refreshHeaderImage() {
        // The same resource is set every time, so calls from onResume and from the event restore
        // this one image.
        headerImage.setImageResource(R.mipmap.ic_msg_activity);
    }

    private void initHeaderView() {
        // Inflated without a parent, so the layout parameters declared on the layout's root are
        // not applied.
        headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.item_rlv_msg_head, null);
        headerImage = (ImageView) headerView.findViewById(R.id.img_type);
        headerView.findViewById(R.id.llt_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.DividerBuilder(this)
            .size(1)
            .showLastDivider()
            .build());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MsgAdapter(R.layout.item_rlv_msg, messages);
        adapter.addHeaderView(headerView);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        adapter.setEmptyView(AppUtils.createEmptyView(this, mRecyclerView, AppUtils.getString2(R.string.empty_hint_message)));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {
                Intent intent = null;
                // The message type decides the action. Types 1 and 2 open OrdersDetailActivity and
                // type 3 opens ReceiveCouponActivity, each passing the message id under
                // IntentKeys.sendUid. Types 4 and 5 expand or collapse the item in place, and any
                // other type does nothing.
                MsgListBean info = (MsgListBean) adapter.getData().get(position);
                final String id = info.getId();
                switch (info.getType()) {
                    case 1:
                    case 2:
                        intent = new Intent(MsgActivity.this.activity, OrdersDetailActivity.class);
                        intent.putExtra(IntentKeys.sendUid, id);
                        break;
                    case 3:
                        intent = new Intent(MsgActivity.this.activity, ReceiveCouponActivity.class);
                        intent.putExtra(IntentKeys.sendUid, id);
                        break;

                    case 4:
                    case 5:
                        // Toggle the clicked item open and close all others
                        for (int i = 0; i < MsgActivity.this.adapter.getData().size(); i++) {
                            if (position == i) {
                                if (((MsgListBean) MsgActivity.this.adapter.getData().get(i)).isOpen()) {
                                    ((MsgListBean) MsgActivity.this.adapter.getData().get(i)).setIsOpen(false);
                                } else {
                                    ((MsgListBean) MsgActivity.this.adapter.getData().get(i)).setIsOpen(true);
                                }
                            } else {
                                ((MsgListBean) MsgActivity.this.adapter.getData().get(i)).setIsOpen(false);
                            }

                            // Redraws the list so MsgAdapter shows the changed open states.
                            MsgActivity.this.adapter.notifyDataSetChanged();
                        }
                        break;
                }
                // intent stays null for types 4 and 5 and for unknown types, so no screen is
                // started for them.
                if (intent != null)
                    startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the callback replace the list instead of appending to it.
        page = 1;
        loadMessages(userId, token, page);
    }

    @Override
    public void onLoadMore() {
        // The counter moves ahead before the request is sent; if the request fails, the callback
        // steps it back.
        page++;
        loadMessages(userId, token, page);
    }

    /**
     * page is a final copy, so the callback can tell whether the field has moved on since this
     * request was sent.
     */
    private void loadMessages(String userId, String token, final int page) {
        RetrofitClient.getInstance().create(UserApi.class).getMessageInfo(ParamsBuilder.getInstance().withPage(userId, token, page))
            .enqueue(new ApiCallback<BaseResponse<ListBean<MsgListBean>>>() {
                @Override
                public void onSuccess(Response<BaseResponse<ListBean<MsgListBean>>> response) {
                    mRefreshLayout.finishRefresh();
                    LoadingDialog.dismissLoading();

                    List<MsgListBean> newInfoList = response.body().data.lists;
                    // Example: a response for page 1 replaces all items, and a response for page 2
                    // is appended below the existing ones.
                    if (page <= 1) {
                        adapter.setNewData(newInfoList);
                    } else {
                        adapter.addData(newInfoList);
                    }

                    // Example: with pageAll 4, a loaded page 3 keeps pull-up on (3 < 4), and a
                    // loaded page 4 turns it off.
                    boolean enablePullNext = page < response.body().data.pageAll;
                    mRefreshLayout.setPullUpEnable(enablePullNext);
                }

                @Override
                public void onFailure(String errorMessage) {
                    // Example: if a request for page 3 fails while the counter is still 3, the
                    // counter drops to 2 and the next pull-up asks for page 3 again. A failed page
                    // 1, or a request the counter has since moved past, leaves the counter alone.
                    if (page > 1 && MsgActivity.this.page == page) {
                        MsgActivity.this.page--;
                    }
                    mRefreshLayout.finishRefresh();
                    LoadingDialog.dismissLoading();
                }
            });
    }

    @Override
    protected void onStart() {
        // The check stops a repeated onStart, after onStop, from registering twice, because
        // EventBus rejects registering the same subscriber twice and registration is undone only
        // in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    /**
     * Delivered on the main thread, so the handler may update views directly.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message event) {
        // Only what 10100 is handled; every other value is ignored.
        switch (event.what) {
            case 10100:
                refreshHeaderImage();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Guarded so unregister is called only for a registered subscriber, for example when
        // onStart never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
