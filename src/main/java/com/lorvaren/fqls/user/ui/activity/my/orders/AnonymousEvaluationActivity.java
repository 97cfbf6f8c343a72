/*
 * Shows an order's lawyer and paid amount and lets the client rate that lawyer with stars,
 * toggleable tags and free text. initData reads the signed-in user from preferences and the order
 * id from the launching Intent, builds the tag list, then fetches the order detail; the later
 * review request reuses that same user and order id. Submitting joins the selected tags and posts
 * the review, closing the screen on success. The toolbar item opens a drop-down whose rows start
 * the customer-service or complaint screen for the same order.
 */
package com.lorvaren.fqls.user.ui.activity.my.orders;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.TagAdapter;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.Orderdetail1;
import com.lorvaren.fqls.user.bean.TagBean;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.ui.popup.DropDownMenu;
import com.lorvaren.fqls.user.ui.activity.my.service.ClientServiceCenterActivity;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.ImageLoader;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.ScreenUtils;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.widget.StarBar;
import com.lorvaren.fqls.user.widget.tagcloud.TagCloudLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 匿名评价
 */
public class AnonymousEvaluationActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Kept so onMenuItemClick can anchor the drop-down below it.
     */
    private Toolbar toolbar;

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
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.lawyer_container)
    TagCloudLayout mLawyerContainer;
    @BindView(R.id.txt_lawyer_money)
    TextView mTxtLawyerMoney;
    @BindView(R.id.edt_lawyer)
    EditText mEdtLawyer;
    @BindView(R.id.comm_lawyer_starBar)
    StarBar mCommLawyerStarBar;

    /**
     * One entry per name in tagNames; each TagBean's id doubles as its selection flag and is read
     * again when the review is submitted.
     */
    private List<TagBean> tagBeans;
    private TagAdapter tagAdapter;
    private UserBean user;
    private String orderId;

    /**
     * Indexed by the drop-down row position, so this array, menuTitles and menuIcons must keep the
     * same length and the same order.
     */
    private Class[] targetActivities = new Class[] {
            ClientServiceCenterActivity.class, ComplaintLawyerActivity.class};
    private String[] menuTitles = new String[] {"客服", "投诉"};
    private int[] menuIcons = new int[] {
            R.mipmap.ic_customer_service, R.mipmap.ic_complaint};

    /**
     * Read during field initialization, before initData runs.
     */
    private String[] tagNames = AppUtils.getStringArray2(R.array.anonymous_evaluation_tag);

    @Override
    public int getLayoutId() {
        return R.layout.activity_anonymous_evaluation;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        toolbar = setupToolbar(AppUtils.getString2(R.string.title_anonymous_evaluation));
        toolbar.setOnMenuItemClickListener(this);
        // user must be set before loadOrderDetail, which reads its uid and ucode.
        user = PreferenceUtils.getUser(activity, IntentKeys.user, "");
        orderId = getIntent().getStringExtra(IntentKeys.orderId);
        // Views are configured before the detail request, so the tags and star bars are ready
        // while the loading dialog shows.
        setupViews();
        loadOrderDetail(orderId);
    }

    /**
     * The rated order's lawyer and the amount paid.
     */
    private void loadOrderDetail(String orderId) {
        // The dialog stays up until one of the callbacks dismisses it; on failure the lawyer area
        // is left unfilled.
        LoadingDialog.showLoadingWithMessage(activity, AppUtils.getString2(R.string.load_msg));
        RetrofitClient.getInstance().create(UserApi.class)
                .getOrderDetail(ParamsBuilder.getInstance().withOrderDetail(user.getUid(), user.getUcode(), orderId))
                .enqueue(new ApiCallback<BaseResponse<Orderdetail1>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Orderdetail1>> response) {
                        LoadingDialog.dismissLoading();
                        showLawyer(response.body().data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        LoadingDialog.dismissLoading();
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // onMenuItemClick does not check this id, so any toolbar item click opens the drop-down.
        MenuItem item = menu.add(Menu.NONE, 2, Menu.NONE, "更多");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    private void showLawyer(Orderdetail1 detail) {
        Orderdetail1.LawyerBean lawyer = detail.getLawyer();
        ImageLoader.with(this).loadImage(lawyer.getAvator(), mImgLawyerIcon);
        mTxtLawyerName.setText(lawyer.getRname());
        mTxtLawyerCertificateNum.setText("执业证号:" + lawyer.getLincenceno());
        mTxtLawyerOrderNum.setText(lawyer.getOrders() + "单");
        mTxtLawyerAssess.setText(lawyer.getScore());
        // A gender of "1" gives 男 and any other value gives 女; for example, gender "1" with years
        // "5" yields a line that begins "男 执业5年 ", followed by the city, the type and 编号 with the
        // serial number.
        mTxtLawyerDesc.setText(("1".equals(lawyer.getGender()) ? "男 " : "女 ") + "执业" + lawyer.getYears() + "年 "
                + lawyer.getLicencecity() + " " + lawyer.getLicencetype() + " 编号" + lawyer.getSerino());
        // The same score string is shown as text above and parsed here into the star mark, so it
        // must hold a decimal number such as "4.5".
        mTxtLawyerStarBar.setStarMark(Float.parseFloat(lawyer.getScore()));

        mTxtLawyerMoney.setText(detail.getOrder().getPayamount());
    }

    private void setupViews() {
        mCommLawyerStarBar.setIntegerMark(true);

        tagBeans = new ArrayList<>();
        // Every tag starts unselected, with id 0.
        for (int i = 0; i < tagNames.length; i++) {
            TagBean tagBean = new TagBean();
            tagBean.setName(tagNames[i]);
            tagBean.setId(0);
            tagBeans.add(tagBean);
        }

        tagAdapter = new TagAdapter(this, tagBeans);
        mLawyerContainer.setAdapter(tagAdapter);

        // Toggle the selection state of a tag (id 1 = selected, 0 = not selected)
        mLawyerContainer.setItemClickListener(new TagCloudLayout.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                if (tagBeans.get(position).getId() == 1) {
                    tagBeans.get(position).setId(0);
                } else {
                    tagBeans.get(position).setId(1);
                }
                // Redraws all tags so the toggled one shows its new state.
                tagAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        // The text is sent as typed, untrimmed and possibly empty.
        String editContent = mEdtLawyer.getText().toString();
        // String.valueOf below turns a mark of 4 into "4.0".
        float starMark = mCommLawyerStarBar.getStarMark();

        // Joins the selected tag names with a trailing comma, e.g. two selected tags "A" and "B"
        // give "A,B,"; with no tag selected the tags are empty.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < tagBeans.size(); i++) {
            if (tagBeans.get(i).getId() == 1) {
                sb.append(tagBeans.get(i).getName() + ",");
            }
        }
        submitEvaluation(String.valueOf(starMark), sb.toString(), editContent);
    }

    private void submitEvaluation(String star, String tags, String txt) {
        // On success the screen closes; on failure only the dialog is dismissed, so the client
        // stays here and can submit again.
        LoadingDialog.showLoadingWithMessage(activity, "正在提交评价");
        RetrofitClient.getInstance().create(UserApi.class)
                .commentOrder(ParamsBuilder.getInstance().withReview(user.getUid(), user.getUcode(), orderId, star, tags, txt))
                .enqueue(new ApiCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        LoadingDialog.dismissLoading();
                        ToastUtil.show(activity, "评价成功");
                        finish();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        LoadingDialog.dismissLoading();
                    }
                });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each row map carries its title under "content" and its icon resource under "img"; the
        // drop-down is rebuilt on every click.
        List<Map<String, Object>> temp = new ArrayList<>();
        for (int i = 0; i < menuTitles.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("content", menuTitles[i]);
            map.put("img", menuIcons[i]);
            temp.add(map);
        }
        final DropDownMenu dropDownMenu = new DropDownMenu(activity, temp);
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        // Places the menu two thirds of the way across the screen: on a 1080-pixel-wide screen the
        // x offset is 1080 - 360 = 720, and y is raised by 50.
        dropDownMenu.setOffset(screenWidth - screenWidth / 3, -50);
        dropDownMenu.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dropDownMenu.dismissMenu();
                // position picks the screen from targetActivities, and the order id is passed on
                // so that screen acts on the same order.
                Intent intent = new Intent(activity, targetActivities[position]);
                intent.putExtra(IntentKeys.orderId, orderId);
                startActivity(intent);
            }
        });
        dropDownMenu.showBelowAnchor(toolbar, 3.0);
        // Returning false reports the click to the toolbar as not consumed.
        return false;
    }
}
