/*
 * Shows one order's details and offers only the actions that its state and service type allow.
 * initData reads the order id from the launching intent, prepares colored label builders and
 * requests the order; when it arrives, showOrder fills the labels, picks which rows appear
 * depending on whether the service is timely voice, and sets footer button visibility and texts by
 * state code. Clicks are dispatched on the button's current text, so the texts set by the setup
 * methods decide what each button does. EventBus links it to other screens: a 10008 message
 * reloads the order, and a successful delete posts 10007 and closes the screen.
 */
package com.lorvaren.fqls.user.ui.activity.my.orders;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.BindBean;
import com.lorvaren.fqls.user.bean.NetOrderBean;
import com.lorvaren.fqls.user.bean.OrdersListBean;
import com.lorvaren.fqls.user.bean.WaitpayBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.ui.activity.home.AboutNetWorkWaitingForReplyActivity;
import com.lorvaren.fqls.user.ui.activity.home.AboutNetworkActivity;
import com.lorvaren.fqls.user.ui.activity.home.InstantVoicePaymentExpensesActivity;
import com.lorvaren.fqls.user.ui.activity.home.NetAboutLawyerOrderPaymentActivity;
import com.lorvaren.fqls.user.ui.popup.DetectionOrderPopup;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.DialogUtils;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.PermissionUtil;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.util.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class OrdersDetailActivity extends BaseActivity {

    /**
     * Read from the launching intent under IntentKeys.sendUid and reused for every request and for
     * every screen opened from here.
     */
    private String orderId;
    /**
     * Last order returned by loadOrderDetail; it is null until the first successful load, so
     * goToNetOrder and the payment branch of onClick need that load to have finished.
     */
    private OrdersListBean orderBean;
    /**
     * Filled from the relateOrder response and read by callLawyer when the call permission is
     * granted.
     */
    private String virtualMobile;
    /**
     * Session values are read once, when the activity instance is created, and not refreshed
     * afterwards.
     */
    private String userId = UserUtils.getUid();
    private String userToken = UserUtils.getUcode();

    /**
     * Two color spans shared by all label builders; initSpans must run before showOrder, which
     * writes into the ranges these spans cover.
     */
    private ForegroundColorSpan grayColorSpan;
    private ForegroundColorSpan blueColorSpan;
    /**
     * Each builder holds a fixed label prefix followed by a value tail, and showOrder replaces
     * only the tail, so the same builder is rewritten on every reload.
     */
    private SpannableStringBuilder orderTypeSign;
    private SpannableStringBuilder consultTypeSign;
    private SpannableStringBuilder consultNameSign;
    private SpannableStringBuilder consultPhoneSign;
    private SpannableStringBuilder consultLawyerSign;
    private SpannableStringBuilder consultTimeSign;
    private SpannableStringBuilder consultLengthSign;
    private SpannableStringBuilder arrangeTimeSign;
    private SpannableStringBuilder arrangeAddressSign;
    private SpannableStringBuilder platformFeeSign;
    private SpannableStringBuilder durationFeeSign;
    private SpannableStringBuilder totalOffersSign;
    private SpannableStringBuilder amountPriceSign;

    /**
     * Whole content area, hidden by getContentRoot and made visible only after a loaded order has
     * been written into the views.
     */
    @BindView(R.id.rlt_content)
    RelativeLayout mRltContent;
    @BindView(R.id.txt_order_number)
    TextView mTxtOrderNumber;
    @BindView(R.id.txt_order_type)
    TextView mTxtOrderType;
    @BindView(R.id.txt_item_type)
    TextView mTxtItemType;
    @BindView(R.id.txt_consult_type)
    TextView mTxtConsultType;
    @BindView(R.id.txt_consult_name)
    TextView mTxtConsultName;
    @BindView(R.id.txt_consult_phone)
    TextView mTxtConsultPhone;
    @BindView(R.id.txt_consult_lawyer)
    TextView mTxtConsultLawyer;
    @BindView(R.id.txt_consult_time)
    TextView mTxtConsultTime;
    @BindView(R.id.txt_consult_length)
    TextView mTxtConsultLength;
    @BindView(R.id.txt_time)
    TextView mTxtTime;
    @BindView(R.id.txt_address)
    TextView mTxtAddress;
    @BindView(R.id.txt_platform_fee)
    TextView mTxtPlatformFee;
    @BindView(R.id.txt_duration_fee)
    TextView mTxtDurationFee;
    @BindView(R.id.txt_total_offers)
    TextView mTxtTotalOffers;
    @BindView(R.id.txt_amount_price)
    TextView mTxtAmountPrice;

    /**
     * Footer row; setupInProgress hides it for orders that are not timely voice.
     */
    @BindView(R.id.llt_foot)
    LinearLayout mLltFoot;
    /**
     * Footer buttons whose visible text is also the key onClick uses to pick an action.
     */
    @BindView(R.id.btn_left)
    Button mBtnLeft;
    @BindView(R.id.btn_center)
    Button mBtnCenter;
    @BindView(R.id.btn_right)
    Button mBtnRight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_orders_detail;
    }

    /**
     * The order of steps matters: views are hidden first, orderId must be read before
     * loadOrderDetail sends it, and the span builders must exist before the response reaches
     * showOrder.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupToolbar(AppUtils.getString2(R.string.title_orders_detail));
        getContentRoot();
        getPreviousActivity();
        initSpans();
        loadOrderDetail(userId, userToken, orderId);
        // Registration comes after the first request; later 10008 messages trigger reloads through
        // onMessageEvent.
        registerEventBus();
    }

    /**
     * 10008: CancelCauseActivity cancelled the order, so it is loaded again to show its new state.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message message) {
        super.onMessageEvent(message);
        if (message.what == 10008) {
            // A reload reuses the same builders and views, overwriting earlier value tails, texts
            // and visibilities.
            loadOrderDetail(userId, userToken, orderId);
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the registerEventBus call in initData, and runs before super so that no event
        // reaches the activity while it is torn down.
        unregisterEventBus();
        super.onDestroy();
    }

    /**
     * Starts with the content and all three buttons gone; showOrder and the state setups reveal
     * only what applies.
     */
    private void getContentRoot() {
        mRltContent.setVisibility(View.GONE);
        setButtonsVisible(false, false, false);
    }

    private void getPreviousActivity() {
        // Without an intent the screen is finished; otherwise the extra under sendUid becomes the
        // order id used by every request.
        if (getIntent() != null)
            orderId = getIntent().getStringExtra(IntentKeys.sendUid);
        else finish();
    }

    private void loadOrderDetail(String uid, String ucode, String orderId) {
        // The loading dialog is dismissed in both callbacks, whether the request succeeds or
        // fails.
        LoadingDialog.showLoading(this);
        RetrofitClient.getInstance().create(UserApi.class).
            getOrderInfo(ParamsBuilder.getInstance().withOrderDetail(uid, ucode, orderId)).
            enqueue(new ApiCallback<BaseResponse<OrdersListBean>>() {
                @Override
                public void onSuccess(Response<BaseResponse<OrdersListBean>> response) {
                    LoadingDialog.dismissLoading();
                    // When the body carries no data, nothing is shown and the content area stays
                    // hidden.
                    orderBean = response.body().data;
                    if (orderBean != null) {
                        showOrder(orderBean);
                        // The content appears only after every field has been written, so a
                        // half-filled screen is never visible.
                        mRltContent.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(String message) {
                    LoadingDialog.dismissLoading();
                }
            });
    }

    /**
     * Builds one SpannableStringBuilder per label from string resources and colors its tail:
     * characters before the offset keep the default color, and everything from the offset to the
     * end turns gray or blue. These offsets must equal the ones that showOrder passes to replace.
     * For example, orderTypeSign is spanned from 5, and showOrder's replace(5, length, name) puts
     * the service name under that blue span. The INCLUSIVE_INCLUSIVE flag is what lets the span
     * stretch over text that is later swapped in at its boundaries.
     */
    private void initSpans() {
        grayColorSpan = new ForegroundColorSpan(AppUtils.getColor(R.color.text_gray));
        blueColorSpan = new ForegroundColorSpan(AppUtils.getColor(R.color.text_blue));
        orderTypeSign = new SpannableStringBuilder(AppUtils.getString2(R.string.order_type_sign));
        consultTypeSign = new SpannableStringBuilder(AppUtils.getString2(R.string.consult_type_sign));
        consultNameSign = new SpannableStringBuilder(AppUtils.getString2(R.string.consult_name_sign));
        consultPhoneSign = new SpannableStringBuilder(AppUtils.getString2(R.string.consult_phone_sign));
        consultLawyerSign = new SpannableStringBuilder(AppUtils.getString2(R.string.consult_lawyer_sign));
        consultTimeSign = new SpannableStringBuilder(AppUtils.getString2(R.string.consult_time_sign));
        consultLengthSign = new SpannableStringBuilder(AppUtils.getString2(R.string.consult_length_sign));
        arrangeTimeSign = new SpannableStringBuilder(AppUtils.getString2(R.string.arrange_time_sign));
        arrangeAddressSign = new SpannableStringBuilder(AppUtils.getString2(R.string.arrange_address_sign));
        platformFeeSign = new SpannableStringBuilder(AppUtils.getString2(R.string.platform_fee_sign));
        durationFeeSign = new SpannableStringBuilder(AppUtils.getString2(R.string.duration_fee_sign));
        totalOffersSign = new SpannableStringBuilder(AppUtils.getString2(R.string.total_offers_sign));
        amountPriceSign = new SpannableStringBuilder(AppUtils.getString2(R.string.amount_price_sign));

        orderTypeSign.setSpan(blueColorSpan, 5, orderTypeSign.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        consultTypeSign.setSpan(grayColorSpan, 5, consultTypeSign.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        consultNameSign.setSpan(grayColorSpan, 6, consultNameSign.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        consultPhoneSign.setSpan(grayColorSpan, 6, consultPhoneSign.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        consultLawyerSign.setSpan(grayColorSpan, 5, consultLawyerSign.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        consultTimeSign.setSpan(grayColorSpan, 5, consultTimeSign.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        consultLengthSign.setSpan(blueColorSpan, 5, consultLengthSign.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        arrangeTimeSign.setSpan(blueColorSpan, 5, arrangeTimeSign.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        arrangeAddressSign.setSpan(grayColorSpan, 5, arrangeAddressSign.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        platformFeeSign.setSpan(blueColorSpan, 4, platformFeeSign.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        durationFeeSign.setSpan(blueColorSpan, 4, durationFeeSign.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        totalOffersSign.setSpan(blueColorSpan, 5, totalOffersSign.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        amountPriceSign.setSpan(blueColorSpan, 5, amountPriceSign.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Writes the order into the views. Fields shared by all orders come first. Timely voice orders
     * then fill consult time, length and offers, while other orders fill name, phone, arranged
     * time and address, and the visibility block shows exactly the set that was filled. Finally
     * the state code picks a status label and a footer setup; an unknown code leaves both
     * unchanged.
     */
    public void showOrder(OrdersListBean orderBean) {
        String orderIdStr = orderBean.getOrderIdStr();
        mTxtOrderNumber.setText(AppUtils.nullToEmpty(orderIdStr));
        String serviceName = AppUtils.getServiceName(orderBean.getOrdertype());
        // replace from the label offset to the end discards the previous tail, so a reload shows
        // only the new value.
        orderTypeSign.replace(5, orderTypeSign.length(), AppUtils.nullToEmpty(serviceName));
        String consultType = orderBean.getConsultType();
        consultTypeSign.replace(5, consultTypeSign.length(), AppUtils.nullToEmpty(consultType));
        String lawyerName = orderBean.getLname();
        consultLawyerSign.replace(5, consultLawyerSign.length(), AppUtils.nullToEmpty(lawyerName));
        String platformFee = orderBean.getPlatfee();
        // Fee values get the yuan string appended before insertion; platfee "30", for example, is
        // placed after the 4-character prefix as "30" followed by that suffix.
        platformFeeSign.replace(4, platformFeeSign.length(), AppUtils.nullToEmpty(platformFee).concat(AppUtils.getString2(R.string.yuan)));
        String timeFee = orderBean.getTimefee();
        durationFeeSign.replace(4, durationFeeSign.length(), AppUtils.nullToEmpty(timeFee).concat(AppUtils.getString2(R.string.yuan)));
        String payAmount = orderBean.getPayamount();
        amountPriceSign.replace(5, amountPriceSign.length(), AppUtils.nullToEmpty(payAmount).concat(AppUtils.getString2(R.string.yuan)));

        mTxtOrderType.setText(orderTypeSign);
        mTxtConsultType.setText(consultTypeSign);
        mTxtConsultLawyer.setText(consultLawyerSign);
        mTxtPlatformFee.setText(platformFeeSign);
        mTxtDurationFee.setText(durationFeeSign);
        mTxtAmountPrice.setText(amountPriceSign);

        if (isTimelyVoice(orderBean)) {
            // If either time is missing, the time and length builders keep whatever they held
            // before, which on a first load is just the label.
            if (orderBean.getStarttime() != null && orderBean.getEndtime() != null) {
                String startTimeStr = orderBean.getStartTimeStr();
                String endTimeStr = orderBean.getEndTimeStr();
                // Start and end are joined with a hyphen into one range; start "10:00" and end
                // "10:30" give "10:00-10:30".
                String timeStr = startTimeStr.concat("-").concat(endTimeStr);
                consultTimeSign.replace(5, consultTimeSign.length(), AppUtils.nullToEmpty(timeStr));
                String consultTime = orderBean.getConsultTime();
                consultLengthSign.replace(5, consultLengthSign.length(), AppUtils.nullToEmpty(consultTime));
            }

            String couponAmount = orderBean.getCouponamount();
            totalOffersSign.replace(5, totalOffersSign.length(), AppUtils.nullToEmpty(couponAmount).concat(AppUtils.getString2(R.string.yuan)));

            mTxtConsultTime.setText(consultTimeSign);
            mTxtConsultLength.setText(consultLengthSign);
            mTxtTotalOffers.setText(totalOffersSign);
        } else {
            String rname = orderBean.getRname(); // 咨询人姓名
            consultNameSign.replace(6, consultNameSign.length(), AppUtils.nullToEmpty(rname));
            String mobile = orderBean.getMobile();
            consultPhoneSign.replace(6, consultPhoneSign.length(), AppUtils.nullToEmpty(mobile));
            String startTimeStr = orderBean.getStartTimeStr();
            arrangeTimeSign.replace(5, arrangeTimeSign.length(), AppUtils.nullToEmpty(startTimeStr));
            String address = orderBean.getAddress();
            arrangeAddressSign.replace(5, arrangeAddressSign.length(), AppUtils.nullToEmpty(address));

            mTxtConsultName.setText(consultNameSign);
            mTxtConsultPhone.setText(consultPhoneSign);
            mTxtTime.setText(arrangeTimeSign);
            mTxtAddress.setText(arrangeAddressSign);
        }

        // Rows that belong to the other branch are hidden, so only the rows just filled remain
        // visible.
        mTxtConsultName.setVisibility(isTimelyVoice(orderBean) ? View.GONE : View.VISIBLE);
        mTxtConsultPhone.setVisibility(isTimelyVoice(orderBean) ? View.GONE : View.VISIBLE);
        mTxtTime.setVisibility(isTimelyVoice(orderBean) ? View.GONE : View.VISIBLE);
        mTxtAddress.setVisibility(isTimelyVoice(orderBean) ? View.GONE : View.VISIBLE);

        mTxtConsultTime.setVisibility(isTimelyVoice(orderBean) ? View.VISIBLE : View.GONE);
        mTxtConsultLength.setVisibility(isTimelyVoice(orderBean) ? View.VISIBLE : View.GONE);
        mTxtTotalOffers.setVisibility(isTimelyVoice(orderBean) ? View.VISIBLE : View.GONE);

        // Each code from 1 to 6 gets a fixed status label and footer layout; any other code falls
        // to default, and both the label and the buttons stay as they were.
        switch (orderBean.getState()) {
            case 1:
                mTxtItemType.setText("待开始");
                setupPendingStart(orderBean);
                break;
            case 2:
                mTxtItemType.setText("进行中");
                setupInProgress(orderBean);
                break;
            case 3:
                mTxtItemType.setText("已完成");
                setupFinished(orderBean);
                break;
            case 4:
                mTxtItemType.setText("待评价");
                setupAwaitingReview(orderBean);
                break;
            case 5:
                mTxtItemType.setText("已取消");
                setupCancelled(orderBean);
                break;
            case 6:
                mTxtItemType.setText("待付款");
                setupAwaitingPayment(orderBean);
                break;
            default:
                break;
        }
    }

    // 待开始
    private void setupPendingStart(OrdersListBean orderBean) {
        // Timely voice orders get no footer change here, so the buttons keep their earlier state,
        // which is hidden on a first load.
        if (!isTimelyVoice(orderBean)) {
            setButtonsVisible(false, true, true);
            // These texts route a center click to requestCallAgain with no order id, and a right
            // click to CancelCauseActivity.
            mBtnCenter.setText(AppUtils.getString2(R.string.initiate_communication));
            mBtnRight.setText(AppUtils.getString2(R.string.cancel_reservation));
        }
    }

    // 进行中
    private void setupInProgress(OrdersListBean orderBean) {
        // Hides the whole footer row rather than single buttons; timely voice orders keep the
        // footer as it was.
        if (!isTimelyVoice(orderBean)) {
            mLltFoot.setVisibility(View.GONE);
        }
    }

    // 已完成
    private void setupFinished(OrdersListBean orderBean) {
        if (isTimelyVoice(orderBean)) {
            // The left text leads to goToNetOrder, and the center text calls requestCallAgain with
            // this order's id.
            setButtonsVisible(true, true, true);
            mBtnLeft.setText(AppUtils.getString2(R.string.to_net_about_order));
            mBtnCenter.setText(AppUtils.getString2(R.string.call_again));
            mBtnRight.setText(AppUtils.getString2(R.string.delete_order));
        } else {
            setButtonsVisible(false, true, true);
            mBtnCenter.setText(AppUtils.getString2(R.string.call_again));
            mBtnRight.setText(AppUtils.getString2(R.string.delete_order));
        }
    }

    // 待评价
    private void setupAwaitingReview(OrdersListBean orderBean) {
        // Same layout as the finished state except that the right button leads to
        // AnonymousEvaluationActivity instead of deleting.
        if (isTimelyVoice(orderBean)) {
            setButtonsVisible(true, true, true);
            mBtnLeft.setText(AppUtils.getString2(R.string.to_net_about_order));
            mBtnCenter.setText(AppUtils.getString2(R.string.call_again));
            mBtnRight.setText(AppUtils.getString2(R.string.go_comment));
        } else {
            setButtonsVisible(false, true, true);
            mBtnCenter.setText(AppUtils.getString2(R.string.call_again));
            mBtnRight.setText(AppUtils.getString2(R.string.go_comment));
        }
    }

    // 已取消
    private void setupCancelled(OrdersListBean orderBean) {
        // Only the delete button is shown, and only for orders that are not timely voice.
        if (!isTimelyVoice(orderBean)) {
            setButtonsVisible(false, false, true);
            mBtnRight.setText(AppUtils.getString2(R.string.delete_order));
        }
    }

    // 待付款
    private void setupAwaitingPayment(OrdersListBean orderBean) {
        // Applied to every service type; onClick later chooses the payment screen by ordertype.
        setButtonsVisible(false, false, true);
        mBtnRight.setText(AppUtils.getString2(R.string.go_payment));
    }

    /**
     * Compares the resolved service name with the timely voice string resource, so the result
     * follows whatever getServiceName maps the ordertype to.
     */
    private boolean isTimelyVoice(OrdersListBean orderBean) {
        return AppUtils.getString2(R.string.timely_voice)
            .equals(AppUtils.getServiceName(orderBean.getOrdertype()));
    }

    /**
     * GONE rather than INVISIBLE, so hidden buttons take no space in the footer row.
     */
    private void setButtonsVisible(boolean left, boolean center, boolean right) {
        mBtnLeft.setVisibility(left ? View.VISIBLE : View.GONE);
        mBtnCenter.setVisibility(center ? View.VISIBLE : View.GONE);
        mBtnRight.setVisibility(right ? View.VISIBLE : View.GONE);
    }

    /**
     * All three buttons share this handler, and the action is chosen by text rather than by id, so
     * the same text does the same thing on any button. A text that matches none of the strings
     * does nothing. The texts set by the setup methods and the comparisons here must come from the
     * same string resources.
     */
    @OnClick({R.id.btn_left, R.id.btn_center, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
            case R.id.btn_center:
            case R.id.btn_right:
                // The text is whatever a setup method last set, so a reload that changes the state
                // also changes what a click does.
                String buttonText = ((Button)view).getText().toString();
                if (AppUtils.getString2(R.string.to_net_about_order).equals(buttonText)) {
                    goToNetOrder(orderBean);
                } else if (AppUtils.getString2(R.string.call_again).equals(buttonText)) {
                    // Passing this order's id makes requestCallAgain open OrdersCallAgainActivity
                    // when the user has no order waiting.
                    requestCallAgain(userId, userToken, orderId);
                } else if (AppUtils.getString2(R.string.go_comment).equals(buttonText)) {
                    Intent intent = new Intent(activity, AnonymousEvaluationActivity.class);
                    intent.putExtra(IntentKeys.orderId, orderId);
                    startActivity(intent);
                } else if (AppUtils.getString2(R.string.delete_order).equals(buttonText)) {
                    confirmDeleteOrder();
                } else if (AppUtils.getString2(R.string.initiate_communication).equals(buttonText)) {
                    // A null id makes requestCallAgain relate the order and dial the lawyer
                    // directly.
                    requestCallAgain(userId, userToken, null);
                } else if (AppUtils.getString2(R.string.cancel_reservation).equals(buttonText)) {
                    Intent intent = new Intent(activity, CancelCauseActivity.class);
                    intent.putExtra(IntentKeys.orderId, orderId);
                    startActivity(intent);
                } else if (AppUtils.getString2(R.string.go_payment).equals(buttonText)) {
                    Intent intent;
                    // ordertype "1" goes to the instant voice payment screen and any other value
                    // to the network lawyer payment screen; orderBean must already be loaded here.
                    if (orderBean.getOrdertype().equals("1")) {
                        intent = new Intent(activity, InstantVoicePaymentExpensesActivity.class); // 立即通话支付费用
                    } else {
                        intent = new Intent(activity, NetAboutLawyerOrderPaymentActivity.class); // 网络约律师支付费用
                    }
                    intent.putExtra(IntentKeys.orderId, orderId);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Once the server has deleted the order, the deletion is announced to EventBus subscribers as a
     * Message; this screen then closes itself.
     */
    private void confirmDeleteOrder() {
        DialogUtils.showConfirmDialog(activity, AppUtils.getString2(R.string.dialog_title),
            AppUtils.getString2(R.string.dialog_content_delete_orders),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    RetrofitClient.getInstance().create(UserApi.class).
                        deleteOrder(ParamsBuilder.getInstance().withOrderOnly(userId, userToken, orderId)).
                        enqueue(new ApiCallback<BaseResponse<String>>() {
                            @Override
                            public void onSuccess(Response<BaseResponse<String>> response) {
                                ToastUtil.show(activity, "删除成功");
                                Message msg = new Message();
                                msg.what = 10007; // 删除订单事件
                                EventBus.getDefault().post(msg);
                                // The message is posted before finishing so that subscribers learn
                                // of the deletion even though this screen is closing.
                                finish();
                            }
                            @Override
                            public void onFailure(String message) {
                            }
                        });
                }
            });
    }

    /**
     * Asks the server for the user's current network order. With none, it opens
     * AboutNetworkActivity preloaded with this order's category, lawyer id, years and name.
     * Otherwise it opens AboutNetWorkWaitingForReplyActivity for the returned order. The loading
     * dialog is dismissed in both callbacks.
     */
    private void goToNetOrder(final OrdersListBean orderBean) {
        LoadingDialog.showLoadingWithMessage(activity, AppUtils.getString2(R.string.load_msg));
        RetrofitClient.getInstance().create(UserApi.class).
            getNetOrder(ParamsBuilder.getInstance().withSessionInfo(userId, userToken)).
            enqueue(new ApiCallback<BaseResponse<NetOrderBean>>() {
                @Override
                public void onSuccess(Response<BaseResponse<NetOrderBean>> response) {
                    LoadingDialog.dismissLoading();
                    NetOrderBean data = response.body().data;
                    if (data == null) { // data为空，进入约律师页
                        Intent intent = new Intent(activity, AboutNetworkActivity.class);
                        intent.putExtra(IntentKeys.extraLawyerCatId, orderBean.getCatid());
                        intent.putExtra(IntentKeys.lawyerId, orderBean.getLawyerid());
                        intent.putExtra(IntentKeys.extraLawyerYear, orderBean.getYears());
                        // The lawyer name extra is fname and cname joined by a hyphen.
                        intent.putExtra(IntentKeys.extraLawyerName, orderBean.getFname() + "-" + orderBean.getCname());
                        startActivity(intent);
                    } else { // 等待律师回复
                        Intent intent = new Intent(activity, AboutNetWorkWaitingForReplyActivity.class);
                        // Coordinates arrive as strings and are converted with Double.valueOf,
                        // which throws NumberFormatException for a value that is not numeric.
                        intent.putExtra(IntentKeys.extraLongitude, Double.valueOf(data.getLongitude()));
                        intent.putExtra(IntentKeys.extraLatitude, Double.valueOf(data.getLatitude()));
                        intent.putExtra(IntentKeys.orderId, data.getOrderid());
                        startActivity(intent);
                    }
                }
                @Override
                public void onFailure(String message) {
                    LoadingDialog.dismissLoading();
                }
            });
    }

    /**
     * First checks whether the user has an order waiting for payment. If ishave is "1",
     * DetectionOrderPopup for that order is shown centered over the content view and nothing else
     * happens. Otherwise, a null or empty extraOrderId relates the order to obtain a virtual
     * number and dials it, while a non-empty one opens OrdersCallAgainActivity for this screen's
     * orderId.
     */
    private void requestCallAgain(final String uid, final String ucode, final String extraOrderId) {
        RetrofitClient.getInstance().create(UserApi.class).
            getWaitPay(ParamsBuilder.getInstance().withSessionLogout(uid, ucode)).
            enqueue(new ApiCallback<BaseResponse<WaitpayBean>>() {
                @Override
                public void onSuccess(Response<BaseResponse<WaitpayBean>> response) {
                    WaitpayBean data = response.body().data;
                    if (data.getIshave().equals("1")) {
                        new DetectionOrderPopup(activity, data.getOrder().getOrderid(), data.getOrder().getOrdertype()).
                            showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                    } else if (TextUtils.isEmpty(extraOrderId)) {
                        RetrofitClient.getInstance().create(UserApi.class).
                            relateOrder(ParamsBuilder.getInstance().withOrderType(userId, ucode, orderId)).
                            enqueue(new ApiCallback<BaseResponse<BindBean>>() {
                                @Override
                                public void onSuccess(Response<BaseResponse<BindBean>> response) {
                                    BindBean data = response.body().data;
                                    // The number is stored in the field before callLawyer because
                                    // the permission callback reads it later, possibly after the
                                    // user answers the permission prompt.
                                    virtualMobile = data.getVirtualmobile();
                                    callLawyer();
                                    LoadingDialog.dismissLoading();
                                }
                                @Override
                                public void onFailure(String message) {
                                    LoadingDialog.dismissLoading();
                                }
                            });
                    } else {
                        // The extra carries the screen's orderId field, which for this branch
                        // equals the id the caller passed.
                        Intent intent = new Intent(activity, OrdersCallAgainActivity.class);
                        intent.putExtra(IntentKeys.orderId, orderId);
                        startActivity(intent);
                    }
                }
                @Override
                public void onFailure(String message) {

                }
            });
    }

    /**
     * Requests CALL_PHONE with request code 1. When it is granted, virtualMobile is dialed with
     * ACTION_CALL, which places the call at once rather than opening the dialer. When it is
     * denied, a toast asks the user to enable the permission.
     */
    private void callLawyer() {
        final int requestCallPhone = 1;
        PermissionUtil.requestPermissions(activity, requestCallPhone,
            new String[] {Manifest.permission.CALL_PHONE},
            new PermissionUtil.PermissionCallback() {
                @Override
                public void onGranted() {
                    Intent i = new Intent(Intent.ACTION_CALL);
                    // Prefixing the tel scheme makes the number a URI that ACTION_CALL can dial.
                    i.setData(Uri.parse("tel:" + virtualMobile));
                    // The permission is checked again right before the call, because startActivity
                    // with ACTION_CALL throws a SecurityException without it.
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) return;
                    startActivity(i);
                }
                @Override
                public void onDenied() {
                    ToastUtil.show(activity, "请开启拨打电话权限");
                }
            });
    }

}
