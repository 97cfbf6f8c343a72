/*
 * Shows the result of an anonymous evaluation for one order: the lawyer's profile, the star rating
 * and tags the user gave, and the written comment. On start it reads the order id from the
 * launching intent and the saved user, then sends two independent requests. The order-detail reply
 * fills the views and is needed by the consultation button. The share-user reply supplies the link
 * and image for the coupon share popup. The toolbar menu opens a drop-down leading to customer
 * service or to a complaint about this order, while the back key and the back-to-home button
 * unwind the activity stack to MainActivity.
 */
package com.lorvaren.fqls.user.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.lorvaren.fqls.user.bean.ShareUserBean;
import com.lorvaren.fqls.user.bean.TagBean;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.ui.activity.MainActivity;
import com.lorvaren.fqls.user.ui.activity.my.orders.ComplaintLawyerActivity;
import com.lorvaren.fqls.user.ui.activity.my.service.ClientServiceCenterActivity;
import com.lorvaren.fqls.user.ui.popup.DropDownMenu;
import com.lorvaren.fqls.user.ui.popup.SharePopup;
import com.lorvaren.fqls.user.util.ActivityStack;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.ImageLoader;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.ScreenUtils;
import com.lorvaren.fqls.user.widget.StarBar;
import com.lorvaren.fqls.user.widget.tagcloud.TagCloudLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 查看匿名评价Activity
 */
public class EvaluationResultActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.img_lawyer_icon)ImageView mImgLawyerIcon;
    @BindView(R.id.llt_content)LinearLayout mLltContent;
    @BindView(R.id.txt_lawyer_name)TextView mTxtLawyerName;
    @BindView(R.id.txt_lawyer_certificate_num)TextView mTxtLawyerCertificateNum;
    @BindView(R.id.txt_lawyer_order_num)TextView mTxtLawyerOrderNum;
    @BindView(R.id.txt_lawyer_starBar)StarBar mTxtLawyerStarBar;
    @BindView(R.id.txt_lawyer_assess)TextView mTxtLawyerAssess;
    @BindView(R.id.txt_lawyer_desc)TextView mTxtLawyerDesc;
    @BindView(R.id.txt_lawyer_money)TextView mTxtLawyerMoney;
    @BindView(R.id.comm_lawyer_starBar)StarBar mCommLawyerStarBar;
    private UserBean user;
    private String orderId;
    /**
     * Stays null until the detail request succeeds; onClick checks it before building the
     * consultation intent.
     */
    private Orderdetail1 orderDetail;
    @BindView(R.id.lawyer_container)TagCloudLayout mLawyerContainer;
    private TagAdapter tagAdapter;
    private String[] anonymousTags = AppUtils.getStringArray2(R.array.anonymous_evaluation_tag);
    private List<TagBean> tags;
    @BindView(R.id.txt_content)TextView mTxtContent;
    private String shareLink;
    private String shareImg;
    @BindView(R.id.btn_netAboutOrder) Button mBtnNetAboutOrder;
    @BindView(R.id.btn_back_homepage) Button mBtnBackHomepage;
    private Toolbar toolbar2;
    private Intent intent;
    /**
     * targetActivities, menuTitles and menuIcons are parallel arrays, where index i of each
     * describes the same drop-down entry. They must keep the same length and order, and
     * onMenuItemClick relies on index 1 being the complaint screen.
     */
    private Class[] targetActivities = {ClientServiceCenterActivity.class, ComplaintLawyerActivity.class};
    private String[] menuTitles = {"客服","投诉"};
    private int[] menuIcons = {R.mipmap.ic_customer_service, R.mipmap.ic_complaint};

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluation_result;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        toolbar2 = setupToolbar(AppUtils.getString2(R.string.title_anonymous_evaluation));
        toolbar2.setNavigationIcon(R.mipmap.ic_home);
        // With this listener, any toolbar menu item opens the drop-down built in onMenuItemClick.
        toolbar2.setOnMenuItemClickListener(this);
        // The user must be loaded before loadShareLink runs, since that request sends its uid and
        // ucode.
        user = PreferenceUtils.getUser(activity, IntentKeys.user, "");
        orderId = getIntent().getStringExtra(IntentKeys.orderId);
        // Both requests are asynchronous and independent, so their replies may arrive in either
        // order.
        loadOrderDetail(orderId);
        loadShareLink();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a single item with id 2. onMenuItemClick never checks which item was tapped, so
        // this item is what opens the drop-down.
        menu.add(0, 2, 0, "更多").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 填充律师信息
     */

    private void fillLawyerInfo(Orderdetail1 orderDetail) {
        // Called only from the detail request's success callback, with the lawyer and order
        // sections of the reply.
        Orderdetail1.LawyerBean lawyer = orderDetail.getLawyer();
        Orderdetail1.OrderBean order = orderDetail.getOrder();
        ImageLoader.with(this).loadImage(lawyer.getAvator(),mImgLawyerIcon);
        mTxtLawyerName.setText(lawyer.getRname());
        mTxtLawyerCertificateNum.setText("执业证号:"+lawyer.getLincenceno());//执照证号
        // The order count is followed by the unit character, so 12 becomes "12单".
        mTxtLawyerOrderNum.setText(lawyer.getOrders()+"单");//接单数
        mTxtLawyerAssess.setText(lawyer.getScore());//评星分数
        // Only the code "1" maps to 男; any other value shows 女.
        String gender = lawyer.getGender().equals("1") ? "男" : "女";
        //性别 年限 地域
        mTxtLawyerDesc.setText(gender + " 执业"+lawyer.getYears()+"年 "+lawyer.getLicencecity()+" "+lawyer.getLicencetype()+" 编号"+lawyer.getSerino());
        // The score arrives as a string and is parsed for the star bar, so it must be a decimal
        // number such as "4.5". The bar is then made read-only.
        mTxtLawyerStarBar.setStarMark(Float.parseFloat(lawyer.getScore()));
        mTxtLawyerStarBar.setIsEdit(false);

        // The user's own rating is shown in whole stars and is parsed from the order's star
        // string, so "4" gives 4.0.
        mCommLawyerStarBar.setIntegerMark(true);
        mCommLawyerStarBar.setStarMark(Float.parseFloat(order.getStar()));

        mTxtLawyerMoney.setText(order.getPayamount());

//        嵌入标签
        tags = new ArrayList<>();

        tags = new ArrayList<>();
        // Each tag name from the order is wrapped in a TagBean with the fixed id 1. The list goes
        // to the tag cloud through a new adapter, which replaces any earlier one.
        for (int i =0;i<order.getTags().size();i++){
            TagBean tagbean =new TagBean();
            tagbean.setName((String) order.getTags().get(i)) ;
            tagbean.setId(1);
            tags.add(tagbean);
        }
        tagAdapter = new TagAdapter(this,tags);
        mLawyerContainer.setAdapter(tagAdapter);
//        输入内容
        mTxtContent.setText(""+order.getTxt());
    }

    /**
     * 加载右上角下来菜单
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Builds one map per menu entry with the keys "content" and "img", the form that
        // DropDownMenu is given here.
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < menuTitles.length; i++) {
            Map<String, Object> item2 = new HashMap<>();
            item2.put("content", menuTitles[i]);
            item2.put("img", menuIcons[i]);
            list.add(item2);
        }
        final DropDownMenu popupMenu = new DropDownMenu(activity, list);
        int width = ScreenUtils.getScreenWidth(activity);
        // The horizontal offset is two thirds of the screen width, for example 1080 - 360 = 720 on
        // a 1080-pixel screen. This places the menu toward the right edge, and it is raised by 50.
        popupMenu.setOffset((width - width / 3), -50);
        popupMenu.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupMenu.dismissMenu();
                // position indexes targetActivities, and only the complaint screen at index 1
                // receives the order id.
                Intent intent = new Intent(activity, targetActivities[position]);
                if (position == 1) {
                    intent.putExtra(IntentKeys.orderId, orderId);
                }
                startActivity(intent);
            }
        });
        popupMenu.showBelowAnchor(toolbar2, 3.0d);


        // Returning false reports the toolbar click as not consumed.
        return false;
    }

    @Override
    protected void clearPreviousActivity() {
        // Unwinds the activity stack down to MainActivity, the same step the back key and the
        // back-to-home button take.
        ActivityStack.getInstance().finishUntil(MainActivity.class);
    }

    @OnClick({R.id.llt_coupon_share,R.id.btn_netAboutOrder,R.id.btn_back_homepage})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_netAboutOrder:
                // Clicks that arrive before the order detail has loaded do nothing.
                if (orderDetail == null) {
                    break;
                }
                intent = new Intent(activity,AboutNetworkActivity.class);
                intent.putExtra(IntentKeys.extraLawyerCatId, orderDetail.getOrder().getCatid());
                intent.putExtra(IntentKeys.lawyerId, orderDetail.getOrder().getLawyerid());
                intent.putExtra(IntentKeys.extraLawyerYear, orderDetail.getOrder().getYears());
                // The consultation screen gets the order's category, lawyer id and years. It also
                // gets a name joined from fname and cname with a hyphen, so "A" and "B" give
                // "A-B".
                intent.putExtra(IntentKeys.extraLawyerName, orderDetail.getOrder().getFname()+"-"+orderDetail.getOrder().getCname());
                startActivity(intent);
                break;
                case R.id.llt_coupon_share:
                final SharePopup sharePopup = new SharePopup(this);
                // shareLink and shareImg stay null until loadShareLink's request succeeds, so an
                // early tap hands the popup null values.
                sharePopup.setShareTitle(AppUtils.getString2(R.string.share_title))
                        .setShareText(AppUtils.getString2(R.string.share_offer_hint))
                        .setShareUrl(shareLink)
                        .setShareImageUrl(shareImg);
                sharePopup.showAtLocation(mLltContent, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn_back_homepage:
                ActivityStack.getInstance().finishUntil(MainActivity.class);
                break;
        }
    }
    /**
     * 加载订单明细
     */
    private void loadOrderDetail(String orderId) {
        // The loading dialog is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        LoadingDialog.showLoadingWithMessage(activity, AppUtils.getString2(R.string.load_msg));
        retrofit2.Call<BaseResponse<Orderdetail1>> call = RetrofitClient.getInstance().create(UserApi.class).getOrderDetail(ParamsBuilder.getInstance().withOrderCancel(orderId));
        call.enqueue(new ApiCallback<BaseResponse<Orderdetail1>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Orderdetail1>> response) {
                LoadingDialog.dismissLoading();
                // The reply is stored before the views are filled, so that onClick can use it for
                // the consultation button.
                orderDetail = response.body().data;
                fillLawyerInfo(orderDetail);
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismissLoading();
            }
        });

    }

    /**
     * 加载分享链接和图片
     */
    private void loadShareLink() {
        // Sends the saved user's uid and ucode. A failure is ignored and leaves shareLink and
        // shareImg unset.
        Call<BaseResponse<ShareUserBean>> call = RetrofitClient.getInstance().create(UserApi.class).getShareUser(ParamsBuilder.getInstance().withSessionHistory(user.getUid(), user.getUcode()));
        call.enqueue(new ApiCallback<BaseResponse<ShareUserBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ShareUserBean>> response) {
                ShareUserBean sharePerson = response.body().data;
                // A reply without data leaves the current share values unchanged.
                if (sharePerson != null) {
                    shareLink = sharePerson.getLink();
                    shareImg = sharePerson.getImg();
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the stack is unwound to MainActivity instead of
        // only this screen finishing.
        ActivityStack.getInstance().finishUntil(MainActivity.class);

    }
}
