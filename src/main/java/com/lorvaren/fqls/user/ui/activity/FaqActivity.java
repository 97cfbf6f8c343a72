/*
 * Shows a list of help questions loaded from the server. The screen also has a back button, a
 * customer-service call button, a link to the suggestion screen and a retry panel that appears
 * when loading fails. init builds the RecyclerView over a FaqAdapter backed by the problems list
 * and then calls loadProblems. Tapping a row opens that row's problem URL in BrowseActvity.
 * loadProblems shows a loading dialog, hides the retry panel and queues the request. On failure
 * the retry panel is shown again, and tapping it repeats the load; on success the content appears
 * and the adapter gets the new list.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.content.Intent;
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
import com.lorvaren.fqls.user.adapter.FaqAdapter;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.vo.base.BaseParam;
import com.lorvaren.fqls.user.bean.vo.other.UserProblemResult;
import com.lorvaren.fqls.user.bean.vo.other.UserProblemVO;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.RequestUtil;
import com.lorvaren.fqls.user.ui.dialog.CallServiceDialog;
import com.lorvaren.fqls.user.widget.OnSimpleClickListener;
import com.lorvaren.fqls.user.util.StatisticsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class FaqActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_wifilost)
    RelativeLayout rlWifiLost;

    private FaqAdapter adapter;
    /**
     * The list starts empty so the adapter can be built before any data arrives; on success this
     * field is replaced by the response list rather than filled in place.
     */
    private List<UserProblemVO> problems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_faq;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("问题与帮助");
        StatisticsUtils.onEvent("StatPageView","StatPageView","进入帮助与反馈页面");
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FaqAdapter(context,R.layout.item_faq, problems);
        recyclerView.setAdapter(adapter);
        // The row is read from this activity's adapter field, not from the adapter passed to the
        // callback, so both the event title and the URL come from the data set last passed to
        // setNewData.
        recyclerView.addOnItemTouchListener(new OnSimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StatisticsUtils.onEvent("StatPageView","StatPageView","进入查看问题详情页面-"+ FaqActivity.this.adapter.getData().get(position).getTitle());
                BrowseActvity.start(context, FaqActivity.this.adapter.getData().get(position).getProblemUrl(),"查看问题详情");
            }
        });
        loadProblems();
        MobclickAgent.onEvent(context, "StatPageView", AppConfig.eventMap("StatPageView","进入帮助页面"));
    }

    /**
     * view event
     */
    @OnClick({R.id.iv_back, R.id.ll_to_suggest,R.id.ll_call_service,R.id.rl_wifilost})
    public void onClick(View view) {
        // Each id handled here must also appear in the @OnClick list above, or the binder never
        // routes that view's clicks to this method.
        switch (view.getId()) {
            case R.id.iv_back: finish();break;
            case R.id.rl_wifilost:loadProblems();break;
            // Opens a call dialog for the fixed service number; no request is made and the screen
            // stays open.
            case R.id.ll_call_service:new CallServiceDialog(context,"4000000000").show();break;
            case R.id.ll_to_suggest:startActivity(new Intent(this, SuggestActivity.class));
        }
    }

    /**
     * get the help data
     */
    private void loadProblems(){
        LoadingDialog.showLoading(context);
        // The panel is hidden before every request, including retries, so that only onFailure can
        // make it visible again.
        rlWifiLost.setVisibility(View.GONE);
        BaseParam baseParam = new BaseParam();
        baseParam.setBaseInfo(RequestUtil.getBaseInfo());
        // The request carries only the common base info turned into a map, plus the API name
        // looked up from config.
        RetrofitClient.getInstance().create(ApiService.class).getUserProblemList(RequestUtil.toMap(baseParam), AppConfig.getApiName("FQ_GET_USER_PROBLEM_LIST")).enqueue(new ApiCallback<UserProblemResult>() {
            @Override
            public void onFailure(String message) {
                LoadingDialog.dismissLoading();
                rlWifiLost.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Response<UserProblemResult> response) {
                LoadingDialog.dismissLoading();
                // The content area is only ever made visible on success and is never hidden here
                // again.
                llContent.setVisibility(View.VISIBLE);
                // The same list reference goes to both setNewData and setProblems, so the
                // adapter's data and its problems copy match.
                problems = response.body().getUserProblemList();
                adapter.setNewData(problems);
                adapter.setProblems(problems);
            }
        });
    }

}
