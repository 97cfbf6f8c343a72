/*
 * Shows the user's receipt orders as a paged list grouped by month, lets the user select entries
 * one by one or all at once, and keeps a footer showing the selected total amount and count.
 * initData triggers the first load through onRefresh; pull-to-refresh and load-more call
 * loadReceipts with a page number, and onSuccess replaces or appends the data, sets month section
 * types and recomputes the totals. Item clicks toggle a bean's select flag and then refresh the
 * totals and the select-all box. The next button passes the comma-joined selected order ids and
 * the total to the next screen. EventBus registration from onStart to onDestroy lets a message
 * event reload the list.
 */
package com.lorvaren.fqls.user.ui.activity.my.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.ReceiptAdapter;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.ListBean;
import com.lorvaren.fqls.user.bean.ReceiptBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.PreciseMath;
import com.lorvaren.fqls.user.util.TimeUtils;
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
 * 回执单
 */
public class ReceiptActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * These fields are filled by ReceiptActivity$$ViewBinder and set back to null by its unbinder.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout mRefreshLayout;
    @BindView(R.id.rlt_foot_view)
    RelativeLayout mRltFootView;
    @BindView(R.id.cbx_circle)
    AppCompatCheckBox mCbxCircle;
    @BindView(R.id.txt_total_price)
    TextView mTxtTotalPrice;
    @BindView(R.id.txt_total_order)
    TextView mTxtTotalOrder;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    private ReceiptAdapter receiptAdapter;
    /**
     * The code reads rows through receiptAdapter.getData() rather than through this field.
     */
    private List<ReceiptBean> receipts = new ArrayList<>();

    /**
     * selectedCount and totalAmount are recomputed from scratch in updateTotal; onClick and the
     * next-screen intent read them.
     */
    private int selectedCount = 0;
    private double totalAmount;
    /**
     * pageIndex is 1-based. Load-more advances it before the request, and onFailure rolls it back.
     */
    private int pageIndex = 1;
    private String startDate = UserUtils.getUid();
    private String endDate = UserUtils.getUcode();

    @Override
    public int getLayoutId() {
        return R.layout.activity_receipt;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        setupToolbar(AppUtils.getString2(R.string.title_receipt)).setOnMenuItemClickListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        initRecyclerView();
        mCbxCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll(mCbxCircle.isChecked());
            }
        });
        // The dialog is dismissed in finishLoading, which runs on both success and failure.
        LoadingDialog.showLoading(this);
        onRefresh();
    }

    @Override
    protected void onStart() {
        // onStart runs each time the activity becomes visible, and EventBus throws when an already
        // registered subscriber registers again.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ReceiptActivity.this));
        receiptAdapter = new ReceiptAdapter(receipts);
        receiptAdapter.openLoadAnimation();
        receiptAdapter.setEmptyView(AppUtils.createEmptyView(this,mRecyclerView,AppUtils.getString2(R.string.empty_hint_receipt)));
        mRecyclerView.setAdapter(receiptAdapter);
        mRecyclerView.addOnItemTouchListener(new OnSimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter arrives as a raw BaseQuickAdapter, so the row has to be cast.
                ReceiptBean bean = (ReceiptBean) adapter.getData().get(position);
                bean.setSelect(!bean.isSelect());
                adapter.notifyItemChanged(position);
                // Totals are updated before the select-all box. For example, deselecting one of
                // three selected rows leaves two selected and unchecks the box.
                updateTotal();
                updateSelectAllState();
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.txt_title_history:
                        Intent intent = new Intent(ReceiptActivity.this, ReceiptHistoryActivity.class);
                        ReceiptActivity.this.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // onMenuItemClick does not check the item id, so this item (id 2) and any other toolbar
        // item open the history screen.
        menu.add(Menu.NONE, 2, Menu.NONE, AppUtils.getString2(R.string.receipt_history)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * updateSelectAllState is not called here because the box that triggered this call already
     * shows the chosen state.
     */
    public void selectAll(boolean isChecked) {
        for (ReceiptBean rcb : receiptAdapter.getData()) {
            rcb.setSelect(isChecked);
        }
        updateTotal();
        // Every row may have changed, so the whole list is redrawn.
        receiptAdapter.notifyDataSetChanged();
    }

    private void updateTotal() {
        selectedCount = 0;
        totalAmount = 0;

        for (ReceiptBean rcb : receiptAdapter.getData()) {
            if (rcb.isSelect()) {
                // Double.valueOf throws on a null or non-numeric payamount. The sum goes through
                // PreciseMath.add2 rather than plain double addition.
                totalAmount = PreciseMath.add2(totalAmount, Double.valueOf(rcb.getPayamount()));
                selectedCount++;
            }
        }

        // The spans use fixed offsets into the combined text: characters 0–2 are greyed, and
        // character 3 is set to 10, where true means dip units.
        SpannableString spannableString1 = new SpannableString(AppUtils.getString2(R.string.total_receipt_activity) + totalAmount + AppUtils.getString2(R.string.yuan));
        spannableString1.setSpan(new ForegroundColorSpan(AppUtils.getColor(R.color.text_gray)),
                0, 3, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString1.setSpan(new AbsoluteSizeSpan(10, true),
                3, 4, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        mTxtTotalPrice.setText(spannableString1);

        String count = String.format(AppUtils.getString2(R.string.order_total_number), selectedCount);
        mTxtTotalOrder.setText(count);
        // The background only signals state. onClick performs its own selectedCount > 0 check.
        mBtnNext.setBackgroundResource(selectedCount > 0 ? R.drawable.selector_btn_blue : R.drawable.bg_btn_gray_normal);
    }

    /**
     * 设置列表类型（按月份分组：每月第一条为1，同月后续条目为2）
     */
    private void assignSectionTypes(List<ReceiptBean> list) {
        // Only adjacent rows are compared, by month number alone. Start times in months 03, 03, 02
        // give types 1, 2, 1. A page being appended is processed on its own, so its first row is
        // always type 1.
        String tempLabel = "";//保存当前label

        for (int i = 0; i < list.size(); i++) {
            ReceiptBean rcb = list.get(i);

            String label = TimeUtils.formatUnixTime(rcb.getStarttime(), "MM");
            if (label.equals(tempLabel)) {
                rcb.setItemType(2);
            } else {
                rcb.setItemType(1);
            }
            tempLabel = label;
        }
    }

    private void updateSelectAllState() {
        // An empty list keeps this true, so the select-all box becomes checked when there are no
        // rows.
        boolean isChecked = true;
        for (int i = 0; i < receiptAdapter.getData().size(); i++) {
            if (!receiptAdapter.getData().get(i).isSelect()) {
                isChecked = false;
                break;
            }
        }
        mCbxCircle.setChecked(isChecked);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1, and the select-all box is cleared alongside.
        pageIndex = 1;
        loadReceipts(startDate, endDate, pageIndex);
        mCbxCircle.setChecked(false);
    }

    @Override
    public void onLoadMore() {
        pageIndex += 1;
        loadReceipts(startDate, endDate, pageIndex);
    }

    /**
     * 加载回执单
     */
    private void loadReceipts(String start, String end, final int pageNum) {
        RetrofitClient.getInstance().create(UserApi.class)
                .getReceiptOrders(ParamsBuilder.getInstance().withPage(start, end, pageNum))
                .enqueue(new ApiCallback<BaseResponse<ListBean<ReceiptBean>>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<ListBean<ReceiptBean>>> response) {
                        ReceiptActivity.this.finishLoading();
                        // The response body and its data are dereferenced directly, so a null body
                        // or null data throws here.
                        ListBean<ReceiptBean> listBean = response.body().data;
                        List<ReceiptBean> tempData = listBean.lists;
                        assignSectionTypes(tempData);
                        // Page 1 replaces the adapter data, and any later page is appended.
                        if (pageNum <= 1) {
                            receiptAdapter.setNewData(tempData);
                        } else {
                            receiptAdapter.addData(tempData);
                        }
                        updateTotal();
                        // With pageAll 3, loading page 2 keeps pull-up enabled, and loading page 3
                        // disables it.
                        mRefreshLayout.setPullUpEnable(pageNum < listBean.pageAll);
                        // Footer visibility depends only on the page just loaded, so an empty
                        // later page hides the footer even when earlier rows are shown.
                        mRltFootView.setVisibility(tempData.size() > 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(String info) {
                        // The rollback happens only if no newer refresh or load has changed
                        // pageIndex. For example, if page 3 fails, pageIndex returns to 2, and the
                        // next load-more requests page 3 again.
                        if (pageNum > 1 && pageIndex == pageNum) {
                            pageIndex = pageNum - 1;
                        }
                        ReceiptActivity.this.finishLoading();
                    }
                });
    }

    private void finishLoading(){
        LoadingDialog.dismissLoading();
        // The layout is stopped for both refresh and load-more requests.
        mRefreshLayout.finishRefresh();
    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        if (selectedCount > 0) {
            Intent intent = new Intent(this, ReceiptActivityNextActivity.class);
            intent.putExtra(IntentKeys.ids, getSelectedOrderIds());
            intent.putExtra(IntentKeys.amount, totalAmount);
            startActivity(intent);
        }
    }

    private String getSelectedOrderIds() {
        // Selected ids a and b build "a,b,", and the trailing comma is cut to give "a,b". With
        // nothing selected, the result is an empty string.
        StringBuilder builder = new StringBuilder();
        ReceiptBean cusPojo = null;
        for (int i = 0; i < receiptAdapter.getData().size(); i++) {
            cusPojo = receiptAdapter.getData().get(i);
            if (cusPojo.isSelect())
                builder.append(cusPojo.getOrderid().concat(","));
        }
        String strIds = builder.toString();
        if (!TextUtils.isEmpty(strIds))
            return strIds.substring(0, strIds.lastIndexOf(","));
        return strIds;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message event) {
        // Only event.what 10023 triggers a reload. Any other value is ignored.
        switch (event.what) {
            case 10023:
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // This check pairs with the registration in onStart, so the activity stops receiving
        // events once it is destroyed.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        startActivity(new Intent(this, ReceiptHistoryActivity.class));
        return false;
    }
}
