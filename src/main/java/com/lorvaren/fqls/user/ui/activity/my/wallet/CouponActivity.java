/*
 * Lists the user's coupons page by page. When opened with type extra 1, it also lets the user
 * toggle coupons, shows their running total in a header, and returns the chosen ones to the
 * caller. initData picks the mode before initRecyclerView, because the header and money view exist
 * only in selection mode. onRefresh and onLoadMore drive requestList through the shared mPage.
 * Tapping a row flips its selected flag and adjusts mSelectedAmount, while the toolbar menu item
 * gathers every selected coupon into result extras and closes the activity.
 */
package com.lorvaren.fqls.user.ui.activity.my.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.CouponAdapter;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.CouponBean;
import com.lorvaren.fqls.user.bean.ListBean;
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

import retrofit2.Response;

public class CouponActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener,
        PullToRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout) PullToRefreshLayout mRefreshLayout;

    private List<CouponBean> mData = new ArrayList<>();
    private CouponAdapter mAdapter;
    /**
     * 1 means selection mode; any other value, including the -1 default when the extra is absent,
     * shows the plain list.
     */
    private int mSelectType;
    private View mHeaderView;
    private TextView mMoneyView;
    /**
     * Running total of the selected coupon amounts shown in the header; it is reset to zero
     * whenever page 1 is reloaded.
     */
    private double mSelectedAmount = 0D;
    private String mToken = UserUtils.getUid();
    private String mUserId = UserUtils.getUcode();
    private int mPage = 1;
    /**
     * mItemCounter starts at 1 so the first selected id is written without a comma; both counters
     * grow only in onMenuItemClick.
     */
    private int mItemCounter = 1;
    private int mSelectedCount = 0;

    @Override
    public int createContentView() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mSelectType = getIntent().getIntExtra(IntentKeys.type, -1);
        if (mSelectType == 1) {
            setupToolbar(AppUtils.getString2(R.string.title_selector_coupon))
                    .setOnMenuItemClickListener(this);
            mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CouponBean bean = (CouponBean) mAdapter.getData().get(position);
                    String amount;
                    if (bean.isSelector()) {
                        bean.setIsSelector(false);
                        amount = bean.getAmount();
                        // Amounts are strings parsed on each tap, so selecting and then
                        // deselecting a 2.5 coupon adds 2.5 and then subtracts it again.
                        mSelectedAmount -= Double.valueOf(amount);
                    } else {
                        bean.setIsSelector(true);
                        amount = bean.getAmount();
                        mSelectedAmount += Double.valueOf(amount);
                    }
                    mAdapter.notifyDataSetChanged();
                    // Totals at or below zero are shown as "0"; otherwise the double is printed as
                    // is, so 12.5 becomes "12.5".
                    if (mSelectedAmount <= 0){
                        mMoneyView.setText("0");
                    }else mMoneyView.setText(""+mSelectedAmount);
                }
            });
        } else setupToolbar(AppUtils.getString2(R.string.title_coupon));
        mRefreshLayout.setOnRefreshListener(this);
        LoadingDialog.showLoading(this);
        initRecyclerView();
        onRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the confirm item, id 2, only in selection mode, which is also the only mode where
        // the menu-click listener is set.
        if (mSelectType == 1)
            menu.add(Menu.NONE, 2, Menu.NONE, "确认选择")
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated without a parent. It becomes an adapter header only in selection mode, and
        // mMoneyView is looked up only then, so in the plain list mMoneyView stays null.
        mHeaderView = getLayoutInflater().inflate(R.layout.item_rlv_coupon_head, null);
        mAdapter = new CouponAdapter(R.layout.item_rlv_coupon, mData);
        mAdapter.setEmptyView(AppUtils.createEmptyView(this, mRecyclerView, AppUtils.getString2(R.string.empty_hint_coupon)));
        if (mSelectType == 1) {
            mAdapter.addHeaderView(mHeaderView);
            mMoneyView = (TextView) mHeaderView.findViewById(R.id.txt_money);
            mMoneyView.setText("0");
        }
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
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

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Scans the whole adapter list in order. With coupons 5 and 9 selected at amounts 10 and
        // 2.5, the extras hold "5,9", 12.5 and a count of 2.
        List<CouponBean> data = mAdapter.getData();
        StringBuffer array = new StringBuffer();
        double money = 0;
        for (int i=0; i < data.size(); i++){
            if (data.get(i).isSelector()) {
                // only the first selected coupon id goes without a leading comma
                if (mItemCounter == 1) array.append(data.get(i).getCouponid());
                else array.append(","+data.get(i).getCouponid());
                money = money+Double.valueOf(data.get(i).getAmount());
                mSelectedCount ++;
                mItemCounter ++;
            }
        }
        Intent intent = new Intent();
        intent.putExtra(IntentKeys.extraMoney, money);
        intent.putExtra(IntentKeys.extraCouponId, array.toString());
        intent.putExtra(IntentKeys.extraCount, mSelectedCount);
        // RESULT_OK plus the extras hand the selection back to the caller, and finish closes this
        // screen.
        setResult(RESULT_OK, intent);
        finish();
        return false;
    }

    private void requestList(String token, String userId, final int page){
        RetrofitClient.getInstance().create(UserApi.class)
                .getCoupons(ParamsBuilder.getInstance().withPagedSession(token,userId,page))
                .enqueue(new ApiCallback<BaseResponse<ListBean<CouponBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ListBean<CouponBean>>> response) {
                        finishRefresh();
                        ListBean<CouponBean> data = response.body().data;
                        List<CouponBean> lists = data.lists;
                        // A first-page reply replaces every row, so earlier selections are gone;
                        // the total and the header text are reset to match, and mMoneyView is
                        // checked because it is null outside selection mode.
                        if (mPage <= 1) {
                            mAdapter.setNewData(lists);
                            mSelectedAmount = 0D;
                            if (mMoneyView != null) mMoneyView.setText("0");
                        }
                        else mAdapter.addData(lists);
                        // Pull-up is allowed only while mPage is below the reply's pageAll: on
                        // page 1 of 4 it stays on, and on page 4 of 4 it is turned off.
                        mRefreshLayout.setPullUpEnable(mPage < data.pageAll);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Undoes the increment from a failed load-more so the same page is retried
                        // next time; if a refresh has already reset mPage, it is left alone.
                        if (page > 1 && mPage == page) {
                            mPage = page - 1;
                        }
                        finishRefresh();
                    }
                });
    }

    private void finishRefresh(){
        LoadingDialog.dismissLoading();
        mRefreshLayout.finishRefresh();
    }

}
