/*
 * Lets a user book an online lawyer consultation, showing a default address, a meeting-time
 * picker, a category picker, three duration slots and the slot price. initData reads the stored
 * user and loads categories. When the launching intent carries four non-empty lawyer extras, it
 * prefills the category, slot and lawyer id; it then prices the current slot. onStart reloads the
 * user and default address and rebuilds the time picker. The call button first checks for an
 * unpaid order, submits only when none exists, then opens the waiting screen with the new order
 * id.
 */
package com.lorvaren.fqls.user.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airsaid.pickerviewlibrary.OptionsPickerView;
import com.airsaid.pickerviewlibrary.TimePickerView;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.AddressListBean;
import com.lorvaren.fqls.user.bean.CategoryBean;
import com.lorvaren.fqls.user.bean.PriceBean;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.bean.WaitpayBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.ui.activity.my.setting.AddEditAddressActivity;
import com.lorvaren.fqls.user.ui.activity.my.setting.AddressManagerActivity;
import com.lorvaren.fqls.user.ui.popup.DetectionOrderPopup;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.LogUtil;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.TimeUtils;
import com.lorvaren.fqls.user.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

/**
 * The view fields below are filled by AboutNetworkActivity$$ViewBinder and nulled again by its
 * unbinder, so they are usable only while the activity is bound.
 */
public class AboutNetworkActivity extends BaseActivity {
    @BindView(R.id.img_banner)
    ImageView mImgBanner;
    @BindView(R.id.txt_selector_time)
    TextView mTxtSelectorTime;
    @BindView(R.id.txt_selector_type)
    TextView mTxtSelectorType;
    @BindView(R.id.txt_lawyer_cost)
    TextView mTxtLawyerCost;
    @BindView(R.id.llt_no_default_address)
    LinearLayout mLltNoDefaultAddress;
    @BindView(R.id.llt_have_default_address)
    LinearLayout mLltHaveDefaultAddress;
    @BindView(R.id.edt_time)
    EditText mEdtTime;
    @BindView(R.id.llt_time)
    LinearLayout mLltTime;
    @BindView(R.id.img_time1)
    ImageView mImgTime1;
    @BindView(R.id.img_time2)
    ImageView mImgTime2;
    @BindView(R.id.img_time3)
    ImageView mImgTime3;
    @BindView(R.id.txt_name)
    TextView mTxtName;
    @BindView(R.id.txt_phone)
    TextView mTxtPhone;
    @BindView(R.id.txt_address)
    TextView mTxtAddress;
    @BindView(R.id.txt_network_hint)
    TextView mTxtNetworkHint;
    @BindView(R.id.llt_time_bottom)
    LinearLayout mLltTimeBottom;

    /**
     * Session user read from preferences. Its uid and ucode go with every request made here.
     */
    private UserBean user;
    /**
     * Rebuilt in every onStart, so it already exists by the time the time row can be tapped.
     */
    private TimePickerView timePicker;
    /**
     * Stays null until the category request succeeds, and onClick checks for null, so earlier taps
     * on the type row do nothing.
     */
    private OptionsPickerView categoryPicker;
    /**
     * Parallel to subCategoryNames: entry i there lists the child names of entry i here. A
     * category with no children gets a one-item list holding an empty string, so every entry has a
     * second column.
     */
    private ArrayList<String> categoryNames = new ArrayList<>();
    private ArrayList<ArrayList<String>> subCategoryNames = new ArrayList<>();

    /**
     * Coordinates of the default address, parsed from text. They stay 0.0 until an address marked
     * default is shown. They are sent as strings with the order and as doubles to the waiting
     * screen.
     */
    private double latitude,longitude;
    /**
     * Holds the lawyer-id extra in the prefilled mode; otherwise it stays null and is sent
     * unchanged with the order.
     */
    private String consultContent;
    /**
     * timeSlot is "1", "2" or "3" and chooses which fee pair loadLawyerPrice adds. catId is the
     * chosen category or subcategory id. area, region and detail are copied from the default
     * address.
     */
    private String timeSlot = "1", catId, area, region, detail;
    /**
     * Raw category tree, kept so the picker's selected indices can be mapped back to category ids.
     */
    private List<CategoryBean> categories;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_network;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        setupToolbar(AppUtils.getString2(R.string.title_net_about_lawyers));

        // Read here for the prefilled setup; onStart reads it again so later changes to the stored
        // user are seen.
        user = PreferenceUtils.getUser(activity, IntentKeys.user, "");
        loadCategories();
        // All four extras must be non-empty to enter the prefilled mode. If any is missing, the
        // screen keeps the normal title and the default slot "1".
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(IntentKeys.extraLawyerCatId)) && !TextUtils.isEmpty(getIntent().getStringExtra(IntentKeys.lawyerId)) && !TextUtils.isEmpty(getIntent().getStringExtra(IntentKeys.extraLawyerYear)) && !TextUtils.isEmpty(getIntent().getStringExtra(IntentKeys.extraLawyerName))) {
            setTitleText("直约");
            mTxtNetworkHint.setText("律师咨询费");
            mLltTimeBottom.setVisibility(View.GONE);
            mLltTime.setVisibility(View.VISIBLE);
            mTxtSelectorType.setText(getIntent().getStringExtra(IntentKeys.extraLawyerCatId));
            catId = getIntent().getStringExtra(IntentKeys.extraLawyerCatId);
            // The lawyer-years extra is used as the slot. Without the remap below, "0" would reach
            // the else branch of loadLawyerPrice and be priced with the third fee pair.
            timeSlot = getIntent().getStringExtra(IntentKeys.extraLawyerYear);
            if ("0".equals(timeSlot)) {
                timeSlot = "1";
            }
            LogUtil.debug("test","years : "+timeSlot);
            consultContent = getIntent().getStringExtra(IntentKeys.lawyerId);
            mTxtSelectorType.setText(getIntent().getStringExtra(IntentKeys.extraLawyerName));
        } else {
            setTitleText(AppUtils.getString2(R.string.title_net_about_lawyers));
        }
        getContentRoot();
    }

    /**
     * Sets the default duration text and prices the current slot. It runs after the intent check,
     * so a prefilled slot is the one priced.
     */
    private void getContentRoot() {
        mEdtTime.setText("0.5");
        loadLawyerPrice(timeSlot);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading here means that coming back from the address screens shows the address that is
        // now the default.
        user = PreferenceUtils.getUser(activity, IntentKeys.user, "");
        loadDefaultAddress(user.getUid(), user.getUcode());
        // Recreated on each start, with the current date as its starting time.
        initTimePicker();
    }

    @OnClick({R.id.llt_replace_information, R.id.llt_selector_time, R.id.llt_selector_type, R.id.txt_lawyer_cost,
            R.id.btn_call_lawyer, R.id.llt_add_address, R.id.llt_time1, R.id.llt_time2, R.id.llt_time3})
    public void onClick(View v) {

        // Every bound click arrives here and is told apart by view id. Ids not listed fall through
        // to default and do nothing.
        switch (v.getId()) {
            case R.id.llt_add_address:
                Intent intent = new Intent(this, AddEditAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.llt_replace_information:
                Intent intent1 = new Intent(this, AddressManagerActivity.class);
                startActivity(intent1);
                break;
            case R.id.llt_selector_time:
                timePicker.show();
                break;

            case R.id.llt_selector_type:
                if (categoryPicker != null) {
                    categoryPicker.show();
                }
                break;

            // Each slot tap resets all three icons to their normal image, highlights the tapped
            // one, records the slot and fetches the price again.
            case R.id.llt_time1:
                resetTimeImages();
                mImgTime1.setImageResource(R.mipmap.ic_time1);
                timeSlot = "1";
                loadLawyerPrice(timeSlot);
                break;
            case R.id.llt_time2:
                resetTimeImages();
                mImgTime2.setImageResource(R.mipmap.ic_time2);
                timeSlot = "2";
                loadLawyerPrice(timeSlot);
                break;
            case R.id.llt_time3:
                resetTimeImages();
                mImgTime3.setImageResource(R.mipmap.ic_time3);
                timeSlot = "3";
                loadLawyerPrice(timeSlot);
                break;
            case R.id.btn_call_lawyer:
                // Submission waits for the unpaid-order check. The form values are read only
                // inside that check's success callback.
                checkUnpaidOrder(user.getUid(), user.getUcode());
                break;
            default:
                break;
        }
    }

    /**
     * Shows the first address marked isdefault "1". An empty list shows the no-address panel
     * instead. Entries before the default also switch to that panel, which showDefaultAddress then
     * replaces. The loading dialog is dismissed on both success and failure.
     */
    private void loadDefaultAddress(String uid, String ucode) {
        LoadingDialog.showLoadingWithMessage(activity, AppUtils.getString2(R.string.load_msg));
        RetrofitClient.getInstance().create(UserApi.class)
                .getAddressList(ParamsBuilder.getInstance().withSessionCheck(uid, ucode))
                .enqueue(new ApiCallback<BaseResponse<List<AddressListBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<AddressListBean>>> response) {
                        LoadingDialog.dismissLoading();
                        List<AddressListBean> list = response.body().getData();
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                AddressListBean bean = list.get(i);
                                if (bean.getIsdefault().equals("1")) {
                                    showDefaultAddress(bean);
                                    break;
                                } else {
                                    getPreviousActivity();
                                }
                            }
                        } else {
                            getPreviousActivity();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LoadingDialog.dismissLoading();
                    }
                });
    }

    private void showDefaultAddress(AddressListBean bean) {
        mLltNoDefaultAddress.setVisibility(View.GONE);
        mLltHaveDefaultAddress.setVisibility(View.VISIBLE);
        mTxtName.setText(bean.getUname());
        mTxtPhone.setText(bean.getMobile());
        // Area and detail are joined with no separator, so area "X" and detail "Y" display as
        // "XY".
        mTxtAddress.setText(bean.getArea() + bean.getDetail());
        area = bean.getArea();
        region = bean.getArea();
        detail = bean.getDetail();
        // Double.valueOf parses the coordinate text and throws NumberFormatException if the text
        // is not a number.
        latitude = Double.valueOf(bean.getLatitude());
        longitude = Double.valueOf(bean.getLongitude());
    }

    /**
     * Shows the no-address panel and hides the address details.
     */
    private void getPreviousActivity() {
        mLltNoDefaultAddress.setVisibility(View.VISIBLE);
        mLltHaveDefaultAddress.setVisibility(View.GONE);
    }

    private void initTimePicker() {

        timePicker = new TimePickerView(this, TimePickerView.Type.MONTH_DAY_HOUR_MIN);

        timePicker.setTime(new Date());
        timePicker.setCyclic(false);
        timePicker.setCancelable(true);
        timePicker.setTitleColor(AppUtils.getColor(R.color.text_gray));
        timePicker.setTitle("选择见面时间");

        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                mLltTime.setVisibility(View.VISIBLE);
                // The picker supplies month, day and time only. The year text from
                // TimeUtils.formatNow("yyyy") and a dash are put in front, giving year-MM-dd
                // HH:mm.
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                String time = sdf.format(date);
                mTxtSelectorTime.setText(TimeUtils.formatNow("yyyy") + "-" + time);
                // validateInput rejects the time only while this text still equals the
                // txt_network_selector_time string. Setting it here is what lets a submission pass
                // that check.
                mTxtSelectorTime.setTextColor(AppUtils.getColor(R.color.colorDivide));
            }
        });

    }

    /**
     * Must run after loadCategories has filled both name lists, which are handed to setPicker
     * directly.
     */
    private void initCategoryPicker() {
        categoryPicker = new OptionsPickerView<>(this);
        categoryPicker.setPicker(categoryNames, subCategoryNames, true);
        categoryPicker.setTitle("选择类别");
        categoryPicker.setTitleColor(AppUtils.getColor(R.color.text_gray));
        categoryPicker.setCyclic(false);
        categoryPicker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                // options1 indexes the top level and option2 the child. For a childless category
                // the child list holds only an empty string, so the text ends with a dash and
                // catId takes the parent's id.
                mTxtSelectorType.setText(categoryNames.get(options1) + "-" + subCategoryNames.get(options1).get(option2));
                if (categories.get(options1).getSons() != null && categories.get(options1).getSons().size() > 0) {
                    catId = categories.get(options1).getSons().get(option2).getCatid();
                } else {
                    catId = categories.get(options1).getCatid();
                }
            }
        });
    }

    private void resetTimeImages() {
        mImgTime1.setImageResource(R.mipmap.ic_time_normal1);
        mImgTime2.setImageResource(R.mipmap.ic_time_normal2);
        mImgTime3.setImageResource(R.mipmap.ic_time_normal3);
    }

    /**
     * Adds the platform fee and the time fee for the given slot. "1" and "2" use their own pair,
     * and any other value uses the third pair. For example, fees 10.0 and 20.5 for slot "1"
     * display as 30.5. On failure the previous price stays on screen.
     */
    private void loadLawyerPrice(final String time) {
        RetrofitClient.getInstance().create(UserApi.class)
                .getPrice()
                .enqueue(new ApiCallback<BaseResponse<PriceBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<PriceBean>> response) {
                        PriceBean bean = response.body().data;
                        if (time.equals("1")) {
                            double price1 = bean.getNet_platform_fee1();
                            double price2 = bean.getNet_time_fee1();
                            double sum = price1 + price2;
                            // Concatenating with "" uses Double.toString, so a whole sum such as
                            // 30 is shown as "30.0".
                            mTxtLawyerCost.setText(sum + "");
                        } else if (time.equals("2")) {
                            double price1 = bean.getNet_platform_fee2();
                            double price2 = bean.getNet_time_fee2();
                            double sum = price1 + price2;
                            mTxtLawyerCost.setText(sum + "");
                        } else {
                            double price1 = bean.getNet_platform_fee3();
                            double price2 = bean.getNet_time_fee3();
                            double sum = price1 + price2;
                            mTxtLawyerCost.setText(sum + "");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    /**
     * If the server reports ishave "1", a popup for that pending order is centred over the content
     * view and nothing is submitted. Otherwise the current form values are gathered and passed to
     * submitConsult. A failed request does nothing.
     */
    private void checkUnpaidOrder(String uid, String ucode) {
        RetrofitClient.getInstance().create(UserApi.class)
                .getWaitPay(ParamsBuilder.getInstance().withSessionLogout(uid, ucode))
                .enqueue(new ApiCallback<BaseResponse<WaitpayBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<WaitpayBean>> response) {
                        WaitpayBean bean = response.body().data;
                        if (bean.getIshave().equals("1")) {
                            new DetectionOrderPopup(activity, bean.getOrder().getOrderid(), bean.getOrder().getOrdertype()).showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                        } else {
                            // The coordinates go through String.valueOf, so coordinates that were
                            // never set are sent as "0.0". The area and region values fill the
                            // province and city parameters.
                            submitConsult(user.getUid(), user.getUcode(), String.valueOf(latitude), String.valueOf(longitude), mTxtName.getText().toString(),
                                    mTxtPhone.getText().toString(), area, region, detail, timeSlot, catId, mTxtSelectorTime.getText().toString(),
                                    mEdtTime.getText().toString(), consultContent);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }


    /**
     * 咨询
     */
    private void submitConsult(String uid, String ucode, String latitude, String longitude, String name, String tel,
                               String province, String city, String address, String years, String category, String time,
                               String duration, String consultContent) {

        // validateInput shows its own toast for the first field that fails, so nothing more is
        // done when it returns false.
        if (validateInput(name, tel, province, city, address, years, category, time, duration)) {
            LoadingDialog.showLoadingWithMessage(activity, AppUtils.getString2(R.string.load_msg));

            RetrofitClient.getInstance().create(UserApi.class)
                    .generateNetOrder(ParamsBuilder.getInstance().withLawyerRegistration(uid, ucode, latitude, longitude, name, tel, province, city, address, years, category, time, duration, consultContent))
                    .enqueue(new ApiCallback<BaseResponse<String>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<String>> response) {
                            LoadingDialog.dismissLoading();
                            // The response data is the new order id, which is passed on to the
                            // waiting screen.
                            String orderId = response.body().data;
                            openWaitingReply(orderId);


                        }

                        @Override
                        public void onFailure(String msg) {
                            LoadingDialog.dismissLoading();

                        }
                    });
        }

    }

    /**
     * Adds to categoryNames and subCategoryNames rather than replacing them. The picker is still
     * built when the data is null, leaving it with no entries.
     */
    private void loadCategories() {
        RetrofitClient.getInstance().create(UserApi.class)
                .getCategories()
                .enqueue(new ApiCallback<BaseResponse<List<CategoryBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<CategoryBean>>> response) {
                        categories = response.body().getData();
                        if (categories != null) {
                            for (int i = 0; i < categories.size(); i++) {

                                categoryNames.add(categories.get(i).getCatname());
                                ArrayList<String> subCategoryName = new ArrayList<>();
                                if (categories.get(i).getSons() != null && categories.get(i).getSons().size() > 0) {
                                    for (int j = 0; j < categories.get(i).getSons().size(); j++) {
                                        subCategoryName.add(categories.get(i).getSons().get(j).getCatname());
                                    }
                                } else {
                                    subCategoryName.add("");
                                }
                                subCategoryNames.add(subCategoryName);
                            }
                        }
                        initCategoryPicker();
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    /**
     * Checks run in a fixed order: the address fields, years, time, duration, then category. It
     * stops at the first problem, so only one toast appears. All five address fields share one
     * message.
     */
    private boolean validateInput(String name, String tel, String provice, String city, String address, String years, String category,
                                  String time, String duration) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel) || TextUtils.isEmpty(provice)
                || TextUtils.isEmpty(city) || TextUtils.isEmpty(address)) {
            ToastUtil.show(activity, AppUtils.getString2(R.string.toast_please_input_address));
            return false;
        } else if (TextUtils.isEmpty(years)) {
            ToastUtil.show(activity, "选择执行年限");
            return false;
        } else if (time.equals(AppUtils.getString2(R.string.txt_network_selector_time))) {
            ToastUtil.show(activity, "请选择网约时间");
            return false;
        } else if (TextUtils.isEmpty(duration)) {
            ToastUtil.show(activity, "选择咨询时长");
            return false;
        }
        else if (TextUtils.isEmpty(category)) {
            ToastUtil.show(activity, "请选择分类");
            return false;
        }

        return true;
    }

    /**
     * Passes the order id, plus the address coordinates as doubles, to the waiting-for-reply
     * screen.
     */
    private void openWaitingReply(String orderId) {
        Intent intent = new Intent(activity, AboutNetWorkWaitingForReplyActivity.class);
        intent.putExtra(IntentKeys.orderId, orderId);
        intent.putExtra(IntentKeys.extraLatitude, latitude);
        intent.putExtra(IntentKeys.extraLongitude,longitude);
        startActivity(intent);
    }

}
