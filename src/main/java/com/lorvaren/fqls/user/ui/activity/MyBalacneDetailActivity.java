/*
 * Shows a paged list of account-log entries with pull-to-refresh and load-more. Each page is
 * fetched through the presenter, which reads the page number back through getPageIndex and reports
 * through showAccountLog or onLoadError. pageIndex is the shared state: refresh and onResume reset
 * it to 1, load-more increments it, and a failed load-more steps it back. The first page replaces
 * the adapter data and later pages are appended. The retry area appears only when a first-page
 * load fails before any page has loaded.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.os.Bundle;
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

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.AccountLogAdapter;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.vo.user.UserAccountLogResult;
import com.lorvaren.fqls.user.bean.vo.user.UserAccountLogVO;
import com.lorvaren.fqls.user.presenter.BalanceDetailPresenter;
import com.lorvaren.fqls.user.view.BalanceDetailView;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.LogUtil;
import com.lorvaren.fqls.user.util.ResourceUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MyBalacneDetailActivity extends BaseActivity implements BalanceDetailView {
    /**
     * 1-based page number that the presenter reads through getPageIndex; it is changed before each
     * load so the request asks for the intended page.
     */
    private int pageIndex = 1;
    /** Whether a page has loaded since the screen opened. */
    private boolean hasLoaded;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rl_wifilost)
    RelativeLayout rlWifiLost;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private AccountLogAdapter adapter;

    private List<UserAccountLogVO> accountList = new ArrayList<>();

    /**
     * Built at field initialisation with this activity as its view, so the presenter can call
     * getPageIndex and the result callbacks.
     */
    private BalanceDetailPresenter presenter = new BalanceDetailPresenter(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance_detail;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("余额明细");
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setRefreshHeader((RefreshHeader) new ClassicsHeader(this));
        refreshLayout.setRefreshFooter((RefreshFooter) new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the header after 2000 ms at the latest; showAccountLog or onLoadError
                // close it sooner when the result arrives.
                refreshLayout.finishRefresh(2000);
                pageIndex = 1;
                loadPageData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadmore(2000);
                // The page is advanced before the request so the presenter asks for the next page;
                // onLoadError moves it back if the request fails.
                pageIndex ++;
                LogUtil.print("pageindex" + pageIndex);
                loadPageData();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        adapter = new AccountLogAdapter(context, R.layout.item_account_log, accountList);
        recyclerView.setAdapter(adapter);
        // The parent is passed only for layout parameters and the view is not attached (false);
        // the adapter shows it while its data list is empty.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_message,
                (ViewGroup)recyclerView.getParent(),false);
        ImageView ivTips = (ImageView) emptyView.findViewById(R.id.iv_tips);
        ivTips.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.remind_no_detail_img));
        TextView tvTips = (TextView) emptyView.findViewById(R.id.tv_text);
        tvTips.setText("暂无明细");
        adapter.setEmptyView(emptyView);
    }

    private void loadPageData() {
        // only show the loading indicator when nothing is displayed yet
        if(adapter.getData().size() == 0){
            LoadingDialog.showLoading(context);
        }
        // The retry area is hidden before every load; onLoadError may show it again.
        rlWifiLost.setVisibility(View.GONE);
        presenter.loadAccountLog();
    }

    @OnClick({R.id.rl_wifilost,R.id.iv_back})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.rl_wifilost:
                // Retry reloads whatever page pageIndex currently holds.
                loadPageData();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen comes back to the foreground.
        pageIndex = 1;
        // init sets up the list but fetches nothing, so this call is what fills the list when the
        // screen opens.
        loadPageData();
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void showAccountLog(Response<UserAccountLogResult> response) {
        refreshLayout.setVisibility(View.VISIBLE);
        hasLoaded = true;
        List<UserAccountLogVO> accountList = response.body().getAccountList();
        // Load-more stays on only while pages remain; for example, pageIndex 2 with total_page 3
        // gives true, and pageIndex 3 gives false.
        boolean more = pageIndex < response.body().getTotal_page();
        refreshLayout.setEnableLoadmore(more);
        // last page reached: show the end-of-list footer
        if(response.body().getTotal_page() == response.body().getPage()){
            View footView = LayoutInflater.from(context).inflate(R.layout.layout_foot,
                    (ViewGroup)recyclerView.getParent(),false);
            adapter.setFooterView(footView);
        }
        // A result for page 1 replaces the whole list, so a refresh drops pages that were loaded
        // earlier.
        if(pageIndex <= 1){
            adapter.setNewData(accountList);
            refreshLayout.finishRefresh();
        }else{
            adapter.addData(accountList);
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onLoadError() {
        if(pageIndex <= 1){
            // If a page has loaded since the screen opened, a failed refresh keeps the existing
            // list and shows no retry area.
            rlWifiLost.setVisibility(hasLoaded ? View.GONE : View.VISIBLE);
            refreshLayout.finishRefresh(false);
        }else{
            refreshLayout.finishLoadmore(false);
        }
        // Steps back so the next load-more asks for the same page again; for example, a failure on
        // page 3 returns pageIndex to 2, and the next load-more requests 3.
        if(pageIndex > 1){
            pageIndex --;
        }
    }
}
