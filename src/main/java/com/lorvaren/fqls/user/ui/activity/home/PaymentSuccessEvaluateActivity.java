/*
 * Shows a post-payment screen where the user rates and comments on the lawyer of one order.
 * initData reads the order id from the Intent and the user from preferences, then requests the
 * order detail; on success fillLawyerInfo fills in the lawyer panel and a set of toggleable tags.
 * Rating the lawyer reveals the comment area and submit button, and submitting joins the chosen
 * tags, requires non-empty text, posts the review and opens the result screen. The toolbar menu
 * offers customer service or complaint pages. The back key, the home button and
 * clearPreviousActivity all finish activities down to MainActivity.
 */
package com.lorvaren.fqls.user.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.TagAdapter;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.Orderdetail1;
import com.lorvaren.fqls.user.bean.TagBean;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.util.ActivityStack;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.ImageLoader;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.LogUtil;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.ScreenUtils;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.ui.popup.DropDownMenu;
import com.lorvaren.fqls.user.ui.activity.MainActivity;
import com.lorvaren.fqls.user.ui.activity.my.orders.ComplaintLawyerActivity;
import com.lorvaren.fqls.user.ui.activity.my.service.ClientServiceCenterActivity;
import com.lorvaren.fqls.user.widget.StarBar;
import com.lorvaren.fqls.user.widget.tagcloud.TagCloudLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * @Description: 匿名评价
 */
public class PaymentSuccessEvaluateActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.img_lawyer_icon)
    ImageView mImgLawyerIcon;
    @BindView(R.id.txt_lawyer_name)
    TextView mTxtLawyerName;
    @BindView(R.id.txt_lawyer_certificate_num)
    TextView mTxtLawyerCertificateNum;
    @BindView(R.id.txt_lawyer_order_num)
    TextView mTxtLawyerOrderNum;
    @BindView(R.id.txt_lawyer_starBar)
    StarBar mTxtLawyerStarBar;
    @BindView(R.id.txt_lawyer_assess)
    TextView mTxtLawyerAssess;
    @BindView(R.id.txt_lawyer_desc)
    TextView mTxtLawyerDesc;
    @BindView(R.id.txt_lawyer_money)
    TextView mTxtLawyerMoney;
    @BindView(R.id.comm_lawyer_starBar)
    StarBar mCommLawyerStarBar;
    @BindView(R.id.lawyer_container)
    TagCloudLayout mLawyerContainer;
    @BindView(R.id.edt_lawyer)
    EditText mEdtLawyer;
    @BindView(R.id.llt_evaluate)
    LinearLayout mLltEvaluate;

    @BindView(R.id.btn_netAboutOrder)
    Button mBtnNetAboutOrder;

    @BindView(R.id.btn_submit_evaluation)
    Button mBtnSubmitEvaluation;

    @BindView(R.id.btn_back_homepage)
    Button mBtnBackHomepage;
    @BindView(R.id.txt_payment_success_evaluate_hint)
    TextView mTxtPaymentSuccessEvaluateHint;

    /**
     * Read once when the activity is constructed; each name becomes one TagBean in fillLawyerInfo.
     */
    private String[] anonymousTags = AppUtils.getStringArray2(R.array.anonymous_evaluation_tag);

    private String orderId;
    private UserBean user;
    private Orderdetail1 orderDetail;

    private List<TagBean> tagList;
    private TagAdapter tagAdapter;

    /**
     * Indexed in parallel with menuTitles and menuIcons: position 0 is customer service, position
     * 1 is complaint.
     */
    private Class[] targetActivities = {ClientServiceCenterActivity.class, ComplaintLawyerActivity.class};

    private String[] menuTitles = {"客服", "投诉"};
    private int[] menuIcons = new int[]{R.mipmap.ic_customer_service, R.mipmap.ic_complaint};
    /**
     * Kept in a field because the drop-down menu is anchored below it.
     */
    private Toolbar toolbar3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_success_evaluate;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {


        toolbar3 = setupToolbar(AppUtils.getString2(R.string.title_anonymous_evaluation));
        LogUtil.log("paysuccess", "---------打开了评价页面---------");
        toolbar3.setNavigationIcon(R.mipmap.ic_home);
        toolbar3.setOnMenuItemClickListener(this);
        user = PreferenceUtils.getUser(activity, IntentKeys.user, "");
        orderId = getIntent().getStringExtra(IntentKeys.orderId);


        // The mark is truncated to an int before the check, so 0.5 becomes 0 and takes the else
        // branch, hiding the comment area and the submit button.
        mCommLawyerStarBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChanged(float starMark) {
                int s = (int) starMark;
                if (s > 0) {
                    mLltEvaluate.setVisibility(View.VISIBLE);
                    mTxtPaymentSuccessEvaluateHint.setVisibility(View.VISIBLE);
                    mBtnSubmitEvaluation.setVisibility(View.VISIBLE);
                } else {
                    mLltEvaluate.setVisibility(View.GONE);
                    mTxtPaymentSuccessEvaluateHint.setText(AppUtils.getString2(R.string.please_evaluate));
                    mBtnSubmitEvaluation.setVisibility(View.GONE);
                }
            }
        });
        // Called last, after the toolbar and rating listener are set up, so the screen is ready
        // when the asynchronous result arrives.
        loadOrderDetail(orderId);
    }

    /**
     * Runs only from the order detail success callback, so the tag list and its click handler
     * exist only after a successful load.
     */
    private void fillLawyerInfo(Orderdetail1 mData ) {
        Orderdetail1.LawyerBean lawyer = mData.getLawyer();
        Orderdetail1.OrderBean order = mData.getOrder();

        ImageLoader.with(this).loadImage(lawyer.getAvator(), mImgLawyerIcon);
        mTxtLawyerName.setText(lawyer.getRname());
        mTxtLawyerCertificateNum.setText("执业证号:" + lawyer.getLincenceno());
        mTxtLawyerOrderNum.setText(lawyer.getOrders()+"单");
        mTxtLawyerAssess.setText(lawyer.getScore());
        // Only the value "1" maps to 男; any other value shows 女.
        String gender = lawyer.getGender().equals("1") ? "男" : "女";

        mTxtLawyerDesc.setText(gender+" 执业"+lawyer.getYears()+"年 " + lawyer.getLicencecity() + " " + lawyer.getLicencetype() + " 编号" + lawyer.getSerino());
        // The same score string that is shown as text is parsed for the read-only star bar. A
        // non-numeric score would throw NumberFormatException here.
        mTxtLawyerStarBar.setStarMark(Float.parseFloat(lawyer.getScore()));
        mCommLawyerStarBar.setIntegerMark(true);

        mTxtLawyerMoney.setText(order.getPayamount());

        // 填充标签
        tagList = new ArrayList<>();
        // The tag id doubles as a selection flag, 0 for unselected and 1 for selected, and every
        // tag starts unselected.
        for (int i = 0; i < anonymousTags.length; i++) {
            TagBean tagBean = new TagBean();
            tagBean.setName(anonymousTags[i]);
            tagBean.setId(0);
            tagList.add(tagBean);
        }
        tagAdapter = new TagAdapter(this, tagList);
        mLawyerContainer.setAdapter(tagAdapter);

        // Each tap flips the tapped tag between 0 and 1, then the adapter is refreshed so the
        // cloud redraws the selection.
        mLawyerContainer.setItemClickListener(new TagCloudLayout.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                if (tagList.get(position).getId() == 1) {
                    tagList.get(position).setId(0);
                } else {
                    tagList.get(position).setId(1);
                }
                tagAdapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 2 is not checked anywhere; any toolbar item click opens the drop-down in
        // onMenuItemClick.
        menu.add(Menu.NONE, 2, Menu.NONE, "更多").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }




    /**
     * The item list is rebuilt on every click. Each map carries the "content" title and "img" icon
     * that DropDownMenu receives.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < menuTitles.length; i++) {
            Map<String, Object> itemInfo = new HashMap<>();
            itemInfo.put("content", menuTitles[i]);
            itemInfo.put("img", menuIcons[i]);
            items.add(itemInfo);
        }
        final DropDownMenu dropDownMenu = new DropDownMenu(activity, items);
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        // The x offset places the menu two thirds across the screen. On a 1080 px wide screen that
        // is 1080 - 360 = 720, and the y offset lifts it 50 px.
        dropDownMenu.setOffset(screenWidth - screenWidth / 3, -50);
        dropDownMenu.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dropDownMenu.dismissMenu();
                Intent intent = new Intent(activity, targetActivities[position]);
                // Only the complaint page receives the order id; the customer service page is
                // opened without extras.
                if (position == 1) {  // 投诉

                    intent.putExtra(IntentKeys.orderId, orderId);
                }
                startActivity(intent);
            }
        });

        dropDownMenu.showBelowAnchor(toolbar3, 3d);
        return false;
    }

    @OnClick({R.id.btn_netAboutOrder, R.id.btn_back_homepage, R.id.btn_submit_evaluation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_netAboutOrder:
                // orderDetail stays null until the detail request succeeds, so a tap before then,
                // or after a failed load, is ignored.
                if (orderDetail == null) {
                    break;
                }
                Intent intent = new Intent(activity, AboutNetworkActivity.class);
                intent.putExtra(IntentKeys.extraLawyerCatId, orderDetail.getOrder().getCatid());
                intent.putExtra(IntentKeys.lawyerId, orderDetail.getOrder().getLawyerid());
                intent.putExtra(IntentKeys.extraLawyerYear, orderDetail.getOrder().getYears());
                // The category shown on the next screen combines fname and cname with a dash, for
                // example "A-B".
                intent.putExtra(IntentKeys.extraLawyerName, orderDetail.getOrder().getFname() + "-" + orderDetail.getOrder().getCname());
                startActivity(intent);
                break;
            case R.id.btn_back_homepage:  // 返回首页
                ActivityStack.getInstance().finishUntil(MainActivity.class);
                break;
            case R.id.btn_submit_evaluation:  // 提交评价
                // Joins the names of the selected tags with commas. j counts the names appended so
                // far, so only the first one goes in without a leading comma. For tags A, B and C
                // with B and C selected, the result is "B,C". A null tagList yields an empty
                // string.
                StringBuffer sbf = new StringBuffer();
                int j = 1;
                for (int i = 0; tagList != null && i < tagList.size(); i++) {
                    if (tagList.get(i).getId() == 1) {
                        if (j == 1) {
                            sbf.append(tagList.get(i).getName());
                        } else {
                            sbf.append("," + tagList.get(i).getName());
                        }
                        j++;
                    }
                }
                String evaluate = mEdtLawyer.getText().toString();
                // The written comment is required; selected tags and stars alone do not allow
                // submission.
                if (TextUtils.isEmpty(evaluate)) {
                    ToastUtil.show(activity, "请输入评价");
                    return;
                }

                // The star mark becomes text by string concatenation, so a float of 4.0 is sent as
                // "4.0".
                submitEvaluation(user.getUid(), user.getUcode(), orderId, mCommLawyerStarBar.getStarMark() + "", sbf.toString(), evaluate);
                break;
        }
    }

    /**
     * Finishes activities down to MainActivity, the same target as the home button and the back
     * key.
     */
    @Override
    protected void clearPreviousActivity() {
        ActivityStack.getInstance().finishUntil(MainActivity.class);
    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetail(String orderId) {
        // The loading dialog is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        LoadingDialog.showLoadingWithMessage(activity, AppUtils.getString2(R.string.load_msg));
        UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);
        userApi.getOrderDetail(ParamsBuilder.getInstance().withOrderCancel(orderId)).enqueue(new ApiCallback<BaseResponse<Orderdetail1>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Orderdetail1>> response) {
                LoadingDialog.dismissLoading();
                // Stored before the panel is filled, which is what enables the network-about-order
                // button.
                orderDetail = response.body().data;
                fillLawyerInfo(orderDetail);
            }

            @Override
            public void onFailure(String errorMessage) {
                LoadingDialog.dismissLoading();
            }
        });

    }

    /**
     * 提交评价
     */
    private void submitEvaluation(String uid, String ucode, String orderId, String i, String s, String evaluate) {
        // Parameters i and s carry the star mark text and the comma-joined tag names, in that
        // order.
        LoadingDialog.showLoadingWithMessage(activity, "正在提交评价");
        UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);
        userApi.commentOrder(ParamsBuilder.getInstance().withReview(uid, ucode, orderId, i, s, evaluate)).enqueue(new ApiCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                LoadingDialog.dismissLoading();
                // The result screen opens only on success. On failure the dialog closes and the
                // user stays here with their input intact.
                openEvaluationResult();
            }

            @Override
            public void onFailure(String errorMessage) {
                LoadingDialog.dismissLoading();
            }
        });
    }

    /**
     * 打开评价结果页面
     */
    private void openEvaluationResult() {
        Intent intent = new Intent(activity, EvaluationResultActivity.class);
        intent.putExtra(IntentKeys.orderId, orderId);
        startActivity(intent);
    }

    /**
     * The back key does not return to the previous screen; it unwinds to MainActivity, the same as
     * the home button.
     */
    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishUntil(MainActivity.class);
    }
}
