/*
 * Shows the user's coupons in a paged, pull-to-refresh list split into three tabs, selected by
 * status 0, 1 or 2. Each load hides the error and empty views and asks the presenter for coupons.
 * The activity implements CouponView, exposing status and pageIndex and receiving results in
 * onCouponsLoaded or onLoadFailed. Page 1 replaces the list, later pages append, and a failed
 * later page rolls pageIndex back. Tab clicks go through switchStatus, which restyles the tabs and
 * reloads from page 1, and onResume also reloads page 1.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.CouponsAdapter;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.vo.coupon.UserCouponListResult;
import com.lorvaren.fqls.user.bean.vo.coupon.UserCouponVO;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.presenter.CouponPresenter;
import com.lorvaren.fqls.user.util.ActivityStack;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.ResourceUtil;
import com.lorvaren.fqls.user.util.StatisticsUtils;
import com.lorvaren.fqls.user.view.CouponView;
import com.lorvaren.fqls.user.widget.OnSimpleClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class CouponActivity extends BaseActivity implements CouponView{
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_unused)
    TextView tvUnUsed;
    @BindView(R.id.tv_used)
    TextView tvUsed;
    @BindView(R.id.tv_outdate)
    TextView tvOutDate;

    @BindView(R.id.line_unused)
    View LineUnUsed;
    @BindView(R.id.line_used)
    View LineUsed;
    @BindView(R.id.line_outdate)
    View LineOutDate;

    @BindView(R.id.ll_nouse)
    LinearLayout llNoUse;
    @BindView(R.id.tv_nouse)
    TextView tvNoUse;

    @BindView(R.id.rl_wifilost)
    RelativeLayout rlWifiLost;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    private CouponsAdapter adapter;
    /**
     * 1-based page of the current tab. Refresh, tab switches and onResume set it to 1, load-more
     * increments it, and a failed load-more decrements it.
     */
    private int pageIndex = 1;
    /** Whether a page of the current tab has loaded. */
    private boolean dataLoaded;
    private List<UserCouponVO> coupons = new ArrayList<>();
    /**
     * Keyed by coupon id with the value true. Each tv_use_des click toggles an id in or out, and
     * the whole map is handed to the adapter.
     */
    private Map selectedCoupons = new HashMap();

    //未使用 -- 0 ；已使用 -- 1 ；过期--2
    private int status = 0,lastStatus=0;

    /**
     * Created during field initialization with this view, so it already exists when initData first
     * calls loadCoupons.
     */
    private CouponPresenter presenter = new CouponPresenter(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("我的优惠券");
        StatisticsUtils.onEvent("StatPageView", "StatPageView", "进入我的优惠券页面");

        // Views, adapter and listeners must be set up before the first load, because
        // onCouponsLoaded writes to the adapter and refreshLayout.
        initViews();
        LoadingDialog.showLoading(context);
        loadCoupons();


    }

    private void initViews() {
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("兑换");
        // Load-more fires automatically at the end of the list. onCouponsLoaded switches load-more
        // off once the last page has arrived.
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setRefreshHeader((RefreshHeader) new ClassicsHeader(this));
        refreshLayout.setRefreshFooter((RefreshFooter) new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The delayed finish ends the header animation after at most 2000 ms even if no
                // response comes. A successful response finishes it sooner through
                // finishRefresh().
                refreshlayout.finishRefresh(2000);
                pageIndex = 1;
                loadCoupons();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(2000);
                // The page is advanced before loading so getPageIndex reports the next page. If
                // that load fails, onLoadFailed undoes the step; for example, a failed page 2 sets
                // pageIndex back to 1.
                pageIndex += 1;
                loadCoupons();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);

        adapter = new CouponsAdapter(context,R.layout.item_coupon,coupons);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new OnSimpleClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()){
                    case R.id.tv_to_use:
                        // Sets the shared AppConfig flag before going back to MainActivity through
                        // ActivityStack.
                        AppConfig.goToUseCoupon = true;
                        ActivityStack.getInstance().backTo(MainActivity.class);
                        break;
                    case R.id.tv_use_des:
                        // The id comes from the adapter's current data at the clicked position.
                        int index = CouponActivity.this.adapter.getData().get(position).getCouponid();
                        // Toggle: an id that is absent is added with true, and an id that is
                        // present is removed.
                        if (selectedCoupons.get(index)!=null){
                            selectedCoupons.remove(index);
                        }else {
                            selectedCoupons.put(index, true);
                        }
                        CouponActivity.this.adapter.setCouponMap(selectedCoupons);
                        // A full notify redraws every row, so all rows reflect the updated map.
                        CouponActivity.this.adapter.notifyDataSetChanged();
                        break;

                }
            }
        });

    }

    private void loadCoupons() {
        // Clears the error and empty views before every request; the response callbacks decide
        // which one to show again.
        rlWifiLost.setVisibility(View.GONE);
        llNoUse.setVisibility(View.GONE);
        presenter.getCoupons();

    }


    @OnClick({R.id.rl_wifilost, R.id.iv_back, R.id.rl_unused, R.id.rl_used, R.id.rl_outdate, R.id.tv_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_right:
                MyExChangeActivity.start(context);
                break;
            case R.id.rl_wifilost:
                // Retry keeps the current status and pageIndex.
                loadCoupons();
                break;
            case R.id.rl_unused:
                status = 0;
                tvNoUse.setText("暂无可用优惠券");
                switchStatus();
                break;
            case R.id.rl_used:
                status = 1;
                tvNoUse.setText("快去使用优惠券吧");
                switchStatus();
                break;
            case R.id.rl_outdate:
                status = 2;
                tvNoUse.setText("优惠券拒绝过期");
                switchStatus();
                break;
        }
    }

    private void switchStatus() {
        // Tapping the tab that is already active does nothing beyond the empty-state text set just
        // before.
        if(lastStatus==status) return;
        /****************************切换显示*******************************/
        lastStatus=status;

        // The active tab is drawn at size 17 in the golden color and the others at 16; for
        // example, status 1 enlarges only tvUsed and shows only LineUsed.
        tvUnUsed.setTextSize(status == 0 ? 17 : 16);
        tvUnUsed.setTextColor(status == 0 ? ResourceUtil.getColor(R.color.golden_text) : ResourceUtil.getColor(R.color.text_black_555));
        tvUsed.setTextSize(status == 1 ? 17 : 16);
        tvUsed.setTextColor(status == 1 ? ResourceUtil.getColor(R.color.golden_text) : ResourceUtil.getColor(R.color.text_black_555));
        tvOutDate.setTextSize(status == 2 ? 17 : 16);
        tvOutDate.setTextColor(status == 2 ? ResourceUtil.getColor(R.color.golden_text) : ResourceUtil.getColor(R.color.text_black_555));

        LineOutDate.setVisibility(status==2?View.VISIBLE:View.GONE);
        LineUnUsed.setVisibility(status==0?View.VISIBLE:View.GONE);
        LineUsed.setVisibility(status==1?View.VISIBLE:View.GONE);

        pageIndex = 1;
        // Clearing dataLoaded makes a failed first page of the new tab show the retry view.
        dataLoaded = false;
        LoadingDialog.showLoading(context);
        loadCoupons();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current status from page 1 whenever the screen comes to the foreground,
        // including on first start and after returning from MyExChangeActivity.
        pageIndex = 1;
        loadCoupons();
    }


    /**
     * Current tab as 0, 1 or 2; it changes only in onClick.
     */
    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void onCouponsLoaded(Response response) {
        // The body is cast directly, so the response must carry a UserCouponListResult.
        UserCouponListResult data = (UserCouponListResult) response.body();
        dataLoaded = true;
        final List<UserCouponVO> mItems = data.getCouponList();
        // Empty state is decided by total_count rather than by this page's size, so appending an
        // empty later page keeps the list visible.
        llNoUse.setVisibility(data.getTotal_count() > 0 ? View.GONE : View.VISIBLE);
        refreshLayout.setVisibility(data.getTotal_count() > 0 ? View.VISIBLE : View.GONE);
        // Load-more stays on while pages remain; for example, page 2 of total_page 3 allows
        // another load, but page 3 of 3 turns it off.
        refreshLayout.setEnableLoadmore(pageIndex < data.getTotal_page());
        // Page 1 replaces the adapter data; any later page is appended.
        if (pageIndex <= 1) {
            adapter.setNewData(mItems);
            refreshLayout.finishRefresh();
        } else {
            adapter.addData(mItems);
            refreshLayout.finishLoadmore();
        }

        // Tab counts are refreshed from every response, including appended pages.
        tvUnUsed.setText("未使用(" + data.getUnused_count() + ")");
        tvUsed.setText("已使用(" + data.getUsed_count() + ")");
        tvOutDate.setText("已过期(" + data.getExpired_count() + ")");

    }

    @Override
    public void onLoadFailed(String message) {
        if (pageIndex <= 1) {
            // The retry view appears only if no page has loaded since the activity started or the
            // tab last changed. Otherwise the existing list stays in view.
            rlWifiLost.setVisibility(dataLoaded ? View.GONE : View.VISIBLE);
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadmore(false);
        }
        // Steps back a failed load-more so the next load-more requests the same page again.
        if (pageIndex > 1) pageIndex--;
    }

}
