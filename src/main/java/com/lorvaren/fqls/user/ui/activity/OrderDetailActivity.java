/*
 * Shows one consultation order and lets the user act on it according to its status. initialize
 * reads the order id and a serialized order from the Intent and hides all content. Each onResume
 * calls loadOrderInfo, which fetches the order, payment and evaluation. refreshPrice then queries
 * the price endpoint for status 3 or goes straight to renderOrder, which picks sections and
 * bottom-button labels from status and order type. handleButtonAction later dispatches on those
 * labels. onMessageEvent reacts to payment results and order updates posted on EventBus while this
 * screen is on top.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.EvalutionAdapter;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.vo.evaluate.EvaluateVO;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceInfoParam;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoicePriceParam;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceResult;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceVO;
import com.lorvaren.fqls.user.bean.vo.order.OrderPayVo;
import com.lorvaren.fqls.user.pay.ActivityHelper;
import com.lorvaren.fqls.user.pay.alipay.AlipayResult;
import com.lorvaren.fqls.user.util.ActivityStack;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.ImageLoader;
import com.lorvaren.fqls.user.util.LogUtil;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.OrderHelper;
import com.lorvaren.fqls.user.util.RequestUtil;
import com.lorvaren.fqls.user.util.ResourceUtil;
import com.lorvaren.fqls.user.util.StringUtils;
import com.lorvaren.fqls.user.util.TimeFormatter;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.ui.popup.CouponPopup;
import com.lorvaren.fqls.user.widget.StarBar;
import com.lorvaren.fqls.user.util.StatisticsUtils;
import com.netease.nim.uikit.business.session.activity.AutoFinishDialog;
import com.netease.nim.uikit.business.session.activity.CommonDialog;
import com.netease.nim.uikit.business.session.activity.ConfimDialog;
import com.netease.nim.uikit.business.session.activity.FinishDialog;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The annotated fields are assigned by OrderDetailActivity$$ViewBinder, which requires every
 * listed id to exist in the layout, and are nulled again when its unbinder runs.
 */
public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.ll_order_detail) LinearLayout llOrderDetail;
    @BindView(R.id.ll_cost_detail) LinearLayout llCostDetail;
    @BindView(R.id.ll_eva_detail) LinearLayout llEvaDetail;
    @BindView(R.id.ll_pay_detail) LinearLayout llPayDetail;
    @BindView(R.id.ll_bottom_btn) LinearLayout llBottomBtn;
    @BindView(R.id.ll_cancel_time) LinearLayout llCancelTime;
    @BindView(R.id.ll_cancel_reason) LinearLayout llCancelReason;
    //清单
    @BindView(R.id.tv_order_status) TextView tvOrderStatus;
    @BindView(R.id.iv_lawyer_avator) ImageView ivLawyerAvator;
    @BindView(R.id.tv_lawyer_name) TextView tvLawyerName;
    /**
     * Read-only display of the lawyer's score. renderOrder disables editing and feeds it the
     * server score divided by 20.
     */
    @BindView(R.id.lawyer_evaluate) StarBar LawyerEvaluate;
    @BindView(R.id.tv_order_business) TextView tvOrderBusiness;
    @BindView(R.id.tv_order_address) TextView tvOrderAddress;
    @BindView(R.id.tv_order_type) TextView tvOrderType;
    @BindView(R.id.tv_order_creat_time) TextView tvOrderCreatTime;
    @BindView(R.id.tv_order_cancel_time) TextView tvOrderCancelTime;
    @BindView(R.id.tv_cancel_reason) TextView tvCancelReason;
    //费用
    @BindView(R.id.tv_order_unit_price) TextView tvOrderUnitPrice;
    @BindView(R.id.tv_order_time_length) TextView tvOrderTimeLength;
    @BindView(R.id.tv_order_total_price) TextView tvOrderTotalPrice;
    @BindView(R.id.tv_order_discount_price) TextView tvOrderDiscountPrice;
    @BindView(R.id.tv_order_price) TextView tvOrderPrice;
    //支付
    @BindView(R.id.tv_pay_type) TextView tvPayType;
    @BindView(R.id.tv_creat_time) TextView tvCreatTime;
    @BindView(R.id.tv_pay_time) TextView tvPayTime;
    //底部按钮
    @BindView(R.id.tv_left_btn) TextView tvLeftBtn;
    @BindView(R.id.tv_right_btn) TextView tvRightBtn;
    @BindView(R.id.scrollview) NestedScrollView scrollView;
    //评价
    @BindView(R.id.my_evaluate) StarBar MyEvaLuate;//评价
    @BindView(R.id.business_recyclerview) RecyclerView BusinessRecycleView;//评价标签
    @BindView(R.id.tv_my_evaluation) TextView tvMyEvaluation;//评价内容
    @BindView(R.id.ll_coupon) LinearLayout llCoupon;
    @BindView(R.id.rl_wifilost) RelativeLayout rlWifiLost;
    @BindView(R.id.tv_coupon_title) TextView tvCouponTitle;
    @BindView(R.id.ll_select_coupon) LinearLayout llSelectCoupon;
    @BindView(R.id.tv_coupon_title_topay) TextView tvCouponTitleTopay;
    @BindView(R.id.tv_fee_saver) TextView tvFeeSaver;
    @BindView(R.id.ll_pay_type) LinearLayout llPayType;
    @BindView(R.id.ll_pay_time) LinearLayout llPayTime;
    @BindView(R.id.ll_order_amount) LinearLayout llOrderAmount;
    @BindView(R.id.tv_free) TextView tvFree;
    @BindView(R.id.ll_chat_record) LinearLayout llChatRecord;
    @BindView(R.id.ll_chatstart_time) LinearLayout llChatStartTime;
    @BindView(R.id.ll_chatend_time) LinearLayout llChatEndTime;
    @BindView(R.id.tv_chatstart_time) TextView tvChatStartTime;
    @BindView(R.id.tv_chatend_time) TextView tvChatEndTime;
    @BindView(R.id.tv_tips) TextView tvTips;
    //再次呼叫
    @BindView(R.id.tv_call_again)  TextView tvCallAgain;
    @BindView(R.id.tv_lawyer_level)  TextView tvLawyerLevel;
    @BindView(R.id.tv_lawyer_year)  TextView tvLawyerYear;
    //联系律师提示
    @BindView(R.id.tv_call_lawyer_tip) TextView tvCallLawyerTip;

    /**
     * One helper for the activity's lifetime, so pay in handleButtonAction and dismiss in
     * onPaySuccess act on the same instance.
     */
    private ActivityHelper payHelper = new ActivityHelper();//支付辅助类
    /**
     * Falls back to 0 when the Intent has no orderid extra. It is sent as the oid of both requests
     * and handed to EvaluateActivity.
     */
    private int orderId = 0;//订单id
    /**
     * Starts as the object from the Intent, whose order type the first request needs. Each
     * successful load or price refresh replaces it, and renderOrder reads the order only from
     * here.
     */
    private InstantvoiceVO instantVo;//订单信息
    private OrderPayVo orderPayVo;//支付信息
    private EvaluateVO evaluateVo;//评价信息
    /**
     * Coupon sent to the price endpoint, with 0 meaning none. The coupon popup sets it, and
     * renderOrder rewrites it for status 3 from coupon_use_status, so a reload keeps the coupon
     * the server applied.
     */
    private int couponId = 0;//代金券id
    private int period = 0;//通话时长
    /**
     * At most one timer runs at a time. renderOrder and startCountdown cancel any earlier one
     * before creating another, and onDestroy cancels the last so no tick touches the tip view
     * afterwards.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Runs once at creation, before onResume triggers the first load. All sections are hidden here
     * so nothing shows until server data has been rendered.
     */
    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {
        //设置通知栏样式
        if (Build.VERSION.SDK_INT >= 23) {
            // Window.setStatusBarColor and Context.getColor are only reached on API 23 and above.
            // Setting system UI visibility to 0 resets all flags, including a light status bar
            // flag.
            getWindow().setStatusBarColor(getColor(R.color.black_toolbar));
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
        StatisticsUtils.onEvent("StatPageView", "StatPageView", "进入订单详情页面");
        // Both extras are put by start. The serialized order must be present, because
        // loadOrderInfo reads its order type before anything has been loaded.
        orderId = getIntent().getIntExtra("orderid", 0);
        instantVo = (InstantvoiceVO) getIntent().getSerializableExtra("instantvoiceVO");
        // The cancel reason text stays hidden until a cancelled status with a reason turns it on.
        tvCancelReason.setVisibility(View.GONE);
        tvTitle.setText("订单详情");
        hideAllViews();
    }

    /**
     * Reloads on every return to the screen, so the order reflects changes made in screens opened
     * from here, such as payment, evaluation or reward.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //注册事件
        registerEventBus();
        //加载订单详情
        loadOrderInfo();
    }

    /**
     * The countdown is stopped before the activity is torn down so its callbacks no longer update
     * tvCallLawyerTip.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    //隐藏所有视图
    private void hideAllViews() {
        // Only the offline panel and the fee tip are left untouched. renderOrder and refreshPrice
        // turn the needed sections back on.
        llOrderDetail.setVisibility(View.GONE);
        llCostDetail.setVisibility(View.GONE);
        llEvaDetail.setVisibility(View.GONE);
        llPayDetail.setVisibility(View.GONE);
        llBottomBtn.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        llSelectCoupon.setVisibility(View.GONE);
        llCoupon.setVisibility(View.GONE);
        tvCallAgain.setVisibility(View.GONE);
    }

    //加载订单详情
    private void loadOrderInfo() {
        // The offline panel is hidden first so a retry started from it begins clean. The request
        // is asynchronous, so code that runs right after this method still sees the previous
        // instantVo, orderPayVo and evaluateVo.
        rlWifiLost.setVisibility(View.GONE);
        // 参数
        InstantvoiceInfoParam param = new InstantvoiceInfoParam();
        param.setOid(orderId);
        // On the first call this order type comes from the Intent object, later from the last
        // loaded order.
        param.setOrder_type(instantVo.getOrder_type());
        param.setBaseInfo(RequestUtil.getBaseInfo());
        Call<InstantvoiceResult> loadInfo = RetrofitClient.getInstance().create(ApiService.class).getConsultInfo(
                RequestUtil.toMap(param), AppConfig.getApiName("FQ_GET_CONSULT_INFO"));
        loadInfo.enqueue(new ApiCallback<InstantvoiceResult>() {
            @Override
            public void onSuccess(Response<InstantvoiceResult> response) {
                // All three parts are replaced together. Rendering then continues in refreshPrice
                // with the current couponId: for status 3 it waits for a second request, otherwise
                // renderOrder runs before this callback returns.
                instantVo = response.body().getInstantvoiceVO();
                orderPayVo = response.body().getOrderPayVo();
                evaluateVo = response.body().getEvaluateVO();
                //刷新价格
                refreshPrice(couponId);
                period = instantVo.getPeriod();
            }
            @Override
            public void onFailure(String errorMessage) {
                // Any failure hides the content and bottom bar and shows the reload panel, whose
                // tap calls this method again.
                scrollView.setVisibility(View.GONE);
                llBottomBtn.setVisibility(View.GONE);
                rlWifiLost.setVisibility(View.VISIBLE);
            }
        });
    }

    //刷新价格
    private void refreshPrice(int couponId) {
        // Only status 3 goes through the price endpoint, with oid, couponId and order type, and
        // renders the order it returns. Other statuses render the order already loaded. The
        // loading dialog is dismissed on both outcomes of the request.
        if (instantVo.getStatus() == 3) {
            LoadingDialog.showLoading(activity);
            //参数
            InstantvoicePriceParam param = new InstantvoicePriceParam();
            param.setOid(orderId);
            param.setCouponid(couponId);
            param.setOrder_type(instantVo.getOrder_type());
            param.setBaseInfo(RequestUtil.getBaseInfo());
            RetrofitClient.getInstance().create(ApiService.class)
                    .getConsultPrice(RequestUtil.toMap(param), AppConfig.getApiName("FQ_GET_CONSULT_PRICE"))
                    .enqueue(new ApiCallback<InstantvoiceResult>() {
                        @Override
                        public void onSuccess(Response<InstantvoiceResult> response) {
                            LoadingDialog.dismissLoading();
                            // Only the order part of the price response is used. orderPayVo and
                            // evaluateVo keep the values from loadOrderInfo.
                            instantVo = response.body().getInstantvoiceVO();
                            //渲染订单信息
                            renderOrder();
                            scrollView.setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void onFailure(String errorMessage) {
                            LoadingDialog.dismissLoading();
                            scrollView.setVisibility(View.GONE);
                            llBottomBtn.setVisibility(View.GONE);
                            rlWifiLost.setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            //渲染订单信息
            renderOrder();
            // The scroll view is made visible only after renderOrder, on both paths, so partially
            // filled sections never show.
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    //渲染订单信息
    private void renderOrder() {
        //律师信息
        ImageLoader.with(activity).loadImage(instantVo.getLawyer().getAvator(), ivLawyerAvator);
        // From here the screen is rebuilt from instantVo, plus orderPayVo and evaluateVo in later
        // statuses. Parts common to every status are set first, then the timer and tip are reset,
        // then a switch on status picks sections and button labels. A status not listed keeps the
        // bottom bar visible with whatever labels it had before.
        tvLawyerName.setText(instantVo.getLawyer().getRname() + "律师");
        tvLawyerLevel.setText(instantVo.getLawyer().getLawyer_level());
        tvLawyerYear.setText(instantVo.getLawyer().getPractice_year() + "年经验");
        LawyerEvaluate.setIsEdit(false);
        // The server score is divided by 20 in floating point, so 90 gives 4.5 stars and 85 gives
        // 4.25.
        float starMark = instantVo.getLawyer().getEvaluate() / 20.0F;
        LawyerEvaluate.setStarMark(starMark);
        //订单信息
        tvOrderBusiness.setText(instantVo.getCname());
        tvOrderAddress.setText(instantVo.getAddress());
        // Order type 1 is labelled phone consultation and any other value picture-and-text
        // consultation. The same 1 versus other split drives the unit price text and chat time
        // rows below.
        tvOrderType.setText(instantVo.getOrder_type() == 1 ? "电话咨询" : "图文咨询");
        tvOrderCreatTime.setText(instantVo.getCtime_date());
        //底部按钮
        llBottomBtn.setVisibility(View.VISIBLE);
        // The bar is shown by default here; the cancelled branches hide it again.
        tvLeftBtn.setVisibility(View.VISIBLE);
        //联系律师提示
        if (countDownTimer != null) {
            // An earlier render may have started a countdown. It is stopped and the tip hidden, so
            // only statuses 1 and 2 can bring the tip back through startCountdown.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        tvCallLawyerTip.setVisibility(View.GONE);
        //状态
        switch (instantVo.getStatus()) {
            // Statuses -1 and -2 share one branch. The server's cancel reason is shown when
            // non-empty, and the call-again button appears.
            case -1:
            case -2:
                //已取消
                tvOrderStatus.setText("已取消");
                tvOrderStatus.setText(ResourceUtil.gradientText("已取消", ResourceUtil.getColor(R.color.golden_text_top),
                        ResourceUtil.getColor(R.color.golden_text_bottom)));
                //底部按钮
                llBottomBtn.setVisibility(View.GONE);
                //订单清单
                llOrderDetail.setVisibility(View.VISIBLE);
                tvOrderCancelTime.setText(instantVo.getCancel_time_date());
                if (StringUtils.isNotEmpty(instantVo.getCancel_reason())) {
                    tvCancelReason.setVisibility(View.VISIBLE);
                    tvCancelReason.setText(instantVo.getCancel_reason());
                }
                tvCallAgain.setVisibility(View.VISIBLE);
                break;
            // Status -3 differs from -1/-2 only in the reason text: a fixed lawyer-cancelled label
            // replaces the server's reason, though the row still needs a non-empty reason to
            // appear.
            case -3:
                //已取消
                tvOrderStatus.setText(ResourceUtil.gradientText("已取消", ResourceUtil.getColor(R.color.golden_text_top),
                        ResourceUtil.getColor(R.color.golden_text_bottom)));
                //底部按钮
                llBottomBtn.setVisibility(View.GONE);
                //订单清单
                llOrderDetail.setVisibility(View.VISIBLE);
                tvOrderCancelTime.setText(instantVo.getCancel_time_date());
                if (StringUtils.isNotEmpty(instantVo.getCancel_reason())) {
                    tvCancelReason.setVisibility(View.VISIBLE);
                    tvCancelReason.setText("律师取消");
                }
                tvCallAgain.setVisibility(View.VISIBLE);
                break;
            // Awaiting consultation. The labels cancel order and contact lawyer map to
            // OrderHelper.cancelOrder and OrderHelper.contactLawyer in handleButtonAction, and the
            // countdown to the unbind time starts.
            case 1:
                //待咨询
                tvOrderStatus.setText(ResourceUtil.gradientText("待咨询", ResourceUtil.getColor(R.color.golden_text_top),
                        ResourceUtil.getColor(R.color.golden_text_bottom)));
                tvLeftBtn.setText("取消订单");
                tvRightBtn.setText("联系律师");
                //订单清单
                llOrderDetail.setVisibility(View.VISIBLE);
                llCancelReason.setVisibility(View.GONE);
                llCancelTime.setVisibility(View.GONE);
                startCountdown(instantVo, tvCallLawyerTip);
                break;
            case 2:
                // For phone orders (type 1), status 2 always starts the countdown. With period 0
                // the order is still shown as awaiting consultation; otherwise it shows as in
                // consultation with an end-consultation button. Other types in status 2 always
                // show in consultation.
                if (instantVo.getOrder_type() == 1) {
                    startCountdown(instantVo, tvCallLawyerTip);
                }
                if (instantVo.getOrder_type() == 1 && instantVo.getPeriod() == 0) {
                    //待咨询
                    tvOrderStatus.setText(ResourceUtil.gradientText("待咨询", ResourceUtil.getColor(R.color.golden_text_top),
                            ResourceUtil.getColor(R.color.golden_text_bottom)));
                    tvLeftBtn.setText("取消订单");
                    tvRightBtn.setText("联系律师");
                } else {
                    //咨询中
                    tvOrderStatus.setText(ResourceUtil.gradientText("咨询中", ResourceUtil.getColor(R.color.golden_text_top),
                            ResourceUtil.getColor(R.color.golden_text_bottom)));
                    tvLeftBtn.setText("结束咨询");
                    tvRightBtn.setText("联系律师");
                }
                //订单清单
                llOrderDetail.setVisibility(View.VISIBLE);
                llCancelReason.setVisibility(View.GONE);
                llCancelTime.setVisibility(View.GONE);
                break;
            // Awaiting payment. The cost section and coupon selector appear. The left button
            // becomes INVISIBLE, which keeps its space, and the right button reads go to pay,
            // which handleButtonAction sends to payHelper.pay.
            case 3:
                //待支付
                tvOrderStatus.setText(ResourceUtil.gradientText("待支付", ResourceUtil.getColor(R.color.golden_text_top),
                        ResourceUtil.getColor(R.color.golden_text_bottom)));
                llCostDetail.setVisibility(View.VISIBLE);
                //费用信息
                if (instantVo.getOrder_type() == 1) {
                    // The unit price is per minute for type 1 and per 30 minutes otherwise. Only
                    // the other types also show chat start and end times.
                    tvOrderUnitPrice.setText(ResourceUtil.formatPrice("¥" + instantVo.getPlatfee() + "/分钟"));
                } else {
                    llChatStartTime.setVisibility(View.VISIBLE);
                    llChatEndTime.setVisibility(View.VISIBLE);
                    tvChatStartTime.setText(instantVo.getStart_time_date());
                    tvChatEndTime.setText(instantVo.getEnd_time_date());
                    tvOrderUnitPrice.setText(ResourceUtil.formatPrice("¥" + instantVo.getPlatfee() + "/30分钟"));
                }
                tvOrderTimeLength.setText(instantVo.getPeriod_date());
                tvOrderTotalPrice.setText(ResourceUtil.formatPrice("¥" + instantVo.getTotal_platfee()));
                //优惠券
                llSelectCoupon.setVisibility(View.VISIBLE);
                // Values 1 and 2 reset couponId to 0, so the next refresh prices the order without
                // a coupon. Value 3 takes the id of the coupon the server applied and shows its
                // name. Any other value leaves couponId and the coupon texts unchanged.
                switch (instantVo.getCoupon_use_status()) {
                    case 1:
                        //没有可用优惠券
                        tvCouponTitleTopay.setText("无可用");
                        tvFeeSaver.setVisibility(View.GONE);
                        couponId = 0;
                        break;
                    case 2:
                        //请选择优惠券
                        tvCouponTitleTopay.setText("请选择优惠券");
                        tvFeeSaver.setVisibility(View.GONE);
                        couponId = 0;
                        break;
                    case 3:
                        tvCouponTitleTopay.setText(instantVo.getUserCoupon().getSons_name());
                        // The savings line is hidden when the coupon amount is zero or below, for
                        // example 0.0, and shown for any positive amount.
                        if (instantVo.getCoupon_platfee().doubleValue() <= 0) {
                            tvFeeSaver.setVisibility(View.GONE);
                        } else {
                            tvFeeSaver.setVisibility(View.VISIBLE);
                        }
                        tvFeeSaver.setText("已为您节省" + instantVo.getCoupon_platfee().doubleValue() + "元");
                        couponId = instantVo.getUserCoupon().getCouponid();
                        break;
                }
                tvOrderPrice.setText(ResourceUtil.formatPrice("¥" + instantVo.getActual_platfee()));
                //底部按钮
                tvLeftBtn.setVisibility(View.INVISIBLE);
                tvRightBtn.setText("去支付");
                //图文咨询费用提示
                if (instantVo.getOrder_type() == 2 && !TextUtils.isEmpty(instantVo.getFee_tips())) {
                    // The fee tip appears only for order type 2 with a non-empty tip, and nothing
                    // in this method hides it again.
                    tvTips.setVisibility(View.VISIBLE);
                    tvTips.setText(instantVo.getFee_tips());
                }
                //清单
                llPayType.setVisibility(View.GONE);
                // No payment exists yet, so the payment method and time rows are hidden while the
                // payment section shows the amount.
                llPayTime.setVisibility(View.GONE);
                llPayDetail.setVisibility(View.VISIBLE);
                break;
            case 4:
                //底部按钮
                tvCallAgain.setVisibility(View.VISIBLE);
                //优惠券
                llSelectCoupon.setVisibility(View.GONE);
                // Awaiting evaluation. Type 2 orders gain the chat record row, whose tap opens the
                // conversation through OrderHelper.contactLawyer, and the chat times. The labels
                // reward lawyer and go to evaluate lead to RewardActivity and EvaluateActivity.
                if (instantVo.getOrder_type() == 2) {
                    llChatRecord.setVisibility(View.VISIBLE);//查看记录
                    llChatStartTime.setVisibility(View.VISIBLE);
                    llChatEndTime.setVisibility(View.VISIBLE);
                    tvChatStartTime.setText(instantVo.getStart_time_date());
                    tvChatEndTime.setText(instantVo.getEnd_time_date());
                }
                tvLeftBtn.setText("打赏律师");
                tvRightBtn.setText("去评价");
                //待评价
                tvOrderStatus.setText(ResourceUtil.gradientText("待评价", ResourceUtil.getColor(R.color.golden_text_top),
                        ResourceUtil.getColor(R.color.golden_text_bottom)));
                //清单
                llPayDetail.setVisibility(View.VISIBLE);
                //费用信息
                llCostDetail.setVisibility(View.VISIBLE);
                if (instantVo.getOrder_type() == 1) {
                    tvOrderUnitPrice.setText(ResourceUtil.formatPrice("¥" + instantVo.getPlatfee() + "/分钟"));
                } else {
                    tvOrderUnitPrice.setText(ResourceUtil.formatPrice("¥" + instantVo.getPlatfee() + "/30分钟"));
                }
                tvOrderTimeLength.setText(instantVo.getPeriod_date());
                tvOrderTotalPrice.setText(ResourceUtil.formatPrice("¥" + instantVo.getTotal_platfee()));
                // The amount row shows only when actual_platfee is non-null and total_platfee
                // compares greater than zero (compareTo returns 1); otherwise tvFree shows
                // instead. A total of 0.00 gives compareTo 0, so the row hides and tvFree appears.
                // The two conditions are exact opposites, so exactly one of the two views is
                // visible.
                llOrderAmount
                        .setVisibility(instantVo.getActual_platfee() == null ||
                        instantVo.getTotal_platfee().compareTo(new BigDecimal(0)) != 1 ? View.GONE
                        : View.VISIBLE);
                tvFree.setVisibility(instantVo.getActual_platfee() == null ||
                        instantVo.getTotal_platfee().compareTo(new BigDecimal(0)) != 1 ? View.VISIBLE
                        : View.GONE);
                tvOrderDiscountPrice.setText(ResourceUtil.formatPrice("-¥" + instantVo.getCoupon_platfee()));
                if (instantVo.getUserCoupon() != null) {
                    llCoupon.setVisibility(View.VISIBLE);
                    tvCouponTitle.setText(instantVo.getUserCoupon().getSons_name());
                } else {
                    llCoupon.setVisibility(View.GONE);
                }
                tvOrderPrice.setText(ResourceUtil.formatPrice("¥" + instantVo.getActual_platfee()));
                tvCreatTime.setText(instantVo.getCtime_date());
                // Rows are shown first and hidden again when there is no payment record. With a
                // record, payment_type 1, 2 or 3 names the method, and any other value leaves the
                // previous text.
                llPayType.setVisibility(View.VISIBLE);
                llPayTime.setVisibility(View.VISIBLE);
                if (orderPayVo == null) {
                    llPayType.setVisibility(View.GONE);
                    llPayTime.setVisibility(View.GONE);
                } else {
                    switch (orderPayVo.getPayment_type()) {
                        case 1:
                            tvPayType.setText("支付宝支付");
                            break;
                        case 2:
                            tvPayType.setText("微信支付");
                            break;
                        case 3:
                            tvPayType.setText("余额支付");
                            break;
                    }
                    tvPayTime.setText(orderPayVo.getCtime_date());
                }
                llPayDetail.setVisibility(View.VISIBLE);
                break;
            // Completed. The layout matches status 4 plus the evaluation section, except that the
            // total line here shows actual_platfee. evaluateVo is read without a null check in
            // this branch, so a completed order needs an evaluation in the load response.
            case 5:
                //底部按钮
                tvCallAgain.setVisibility(View.VISIBLE);
                if (instantVo.getOrder_type() == 2) {
                    llChatRecord.setVisibility(View.VISIBLE);//查看记录
                    llChatStartTime.setVisibility(View.VISIBLE);
                    llChatEndTime.setVisibility(View.VISIBLE);
                    tvChatStartTime.setText(instantVo.getStart_time_date());
                    tvChatEndTime.setText(instantVo.getEnd_time_date());
                }
                tvLeftBtn.setVisibility(View.INVISIBLE);
                tvRightBtn.setText("打赏律师");
                //已完成
                tvOrderStatus.setText(ResourceUtil.gradientText("已完成", ResourceUtil.getColor(R.color.golden_text_top),
                        ResourceUtil.getColor(R.color.golden_text_bottom)));
                //清单
                llPayDetail.setVisibility(View.VISIBLE);
                //费用信息
                llCostDetail.setVisibility(View.VISIBLE);
                llEvaDetail.setVisibility(View.VISIBLE);
                //费用信息
                if (instantVo.getOrder_type() == 1) {
                    tvOrderUnitPrice.setText(ResourceUtil.formatPrice("¥" + instantVo.getPlatfee() + "/分钟"));
                } else {
                    tvOrderUnitPrice.setText(ResourceUtil.formatPrice("¥" + instantVo.getPlatfee() + "/30分钟"));
                }
                tvOrderTimeLength.setText(instantVo.getPeriod_date());
                tvOrderTotalPrice.setText(ResourceUtil.formatPrice("¥" + instantVo.getActual_platfee()));
                tvOrderDiscountPrice.setText(ResourceUtil.formatPrice("-¥" + instantVo.getCoupon_platfee()));
                llOrderAmount
                        .setVisibility(instantVo.getActual_platfee() == null ||
                        instantVo.getTotal_platfee().compareTo(new BigDecimal(0)) != 1 ? View.GONE
                        : View.VISIBLE);
                tvFree.setVisibility(instantVo.getActual_platfee() == null ||
                        instantVo.getTotal_platfee().compareTo(new BigDecimal(0)) != 1 ? View.VISIBLE
                        : View.GONE);
                if (instantVo.getUserCoupon() != null) {
                    llCoupon.setVisibility(View.VISIBLE);
                    tvCouponTitle.setText(instantVo.getUserCoupon().getSons_name());
                } else {
                    llCoupon.setVisibility(View.GONE);
                }
                tvCreatTime.setText(instantVo.getCtime_date());
                tvOrderPrice.setText(ResourceUtil.formatPrice("¥" + instantVo.getActual_platfee()));
                if (orderPayVo == null) {
                    llPayType.setVisibility(View.GONE);
                    llPayTime.setVisibility(View.GONE);
                } else {
                    switch (orderPayVo.getPayment_type()) {
                        case 1:
                            tvPayType.setText("支付宝支付");
                            break;
                        case 2:
                            tvPayType.setText("微信支付");
                            break;
                        case 3:
                            tvPayType.setText("余额支付");
                            break;
                    }
                    tvPayTime.setText(orderPayVo.getCtime_date());
                }
                //评价
                MyEvaLuate.setIsEdit(false);
                // The evaluation is shown read-only, with the star value taken directly from the
                // server.
                MyEvaLuate.setStarMark(evaluateVo.getStar());
                // Evaluation tags are laid out three to a row, and a new adapter is built on each
                // render.
                GridLayoutManager manager = new GridLayoutManager(activity, 3);
                BusinessRecycleView.setLayoutManager(manager);
                EvalutionAdapter adapter = new EvalutionAdapter(activity, R.layout.item_business, evaluateVo.getTagList());
                BusinessRecycleView.setAdapter(adapter);
                // An empty evaluation text hides its view rather than leaving a blank line.
                if (StringUtils.isNotEmpty(evaluateVo.getContent())) {
                    tvMyEvaluation.setText(evaluateVo.getContent());
                } else {
                    tvMyEvaluation.setVisibility(View.GONE);
                }
                break;
        }
    }

    //按钮点击事件
    @OnClick({
            R.id.iv_back, R.id.tv_right_btn, R.id.tv_left_btn, R.id.rl_wifilost,
            R.id.ll_select_coupon, R.id.tv_call_again, R.id.ll_chat_record
    })
    public void onClick(View view) {
        // One handler serves every bound clickable id, each reaching it through a debounced
        // listener installed by the binder.
        switch (view.getId()) {
            // Retries the full load after a failure that showed this panel.
            case R.id.rl_wifilost:
                //重新加载
                loadOrderInfo();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right_btn:
            // Both bottom buttons pass their current text, so the action depends on the label
            // renderOrder last set, not on which button was tapped.
            case R.id.tv_left_btn:
                handleButtonAction(((TextView) view).getText().toString());
                break;
            case R.id.tv_call_again:
                OrderHelper.callAgain(activity, instantVo, 123);
                break;
            case R.id.ll_select_coupon:
                // The popup receives the current couponId, the order type and years of the current
                // order. On selection the field is updated before refreshPrice, so later reloads
                // keep the chosen coupon.
                CouponPopup popup = new CouponPopup(activity, couponId, instantVo.getOrder_type(), instantVo.getYears(),
                        new CouponPopup.CouponSelectListener() {
                            @Override
                            public void onSelected(int couponId) {
                                OrderDetailActivity.this.couponId = couponId;//赋值
                                //刷新订单金额
                                refreshPrice(couponId);
                            }
                        });
                // The popup is anchored to the bottom of the window through tvCouponTitle's
                // window.
                popup.showAtLocation(tvCouponTitle, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_chat_record:
                OrderHelper.contactLawyer(activity, instantVo);
                break;
        }
    }

    //按钮处理事件
    private void handleButtonAction(String buttonStr) {
        // Dispatches on the visible label, so these strings must match those set in renderOrder
        // exactly; an unknown label does nothing. End and cancel actions close this screen only in
        // their success callback, and failures leave it open with nothing more done here.
        switch (buttonStr) {
            // Phone orders end directly through OrderHelper.endConsult. Other types first show a
            // confirmation whose left choice contacts the lawyer to continue and whose right
            // choice ends the consultation.
            case "结束咨询":
                if (instantVo.getOrder_type() == 1) {
                    OrderHelper.endConsult(activity, instantVo, new OrderHelper.OrderCallback() {
                        @Override
                        public void onSuccess() {
                            finish();//关闭自己
                        }
                        @Override
                        public void onFailure() {
                        }
                    });
                } else {
                    ConfimDialog dialog = new ConfimDialog(activity, "您确定要结束咨询吗？\n "
                            + "结束咨询后将中断您与律师的联系", "继续咨询", "结束咨询",
                            new ConfimDialog.OnConfimListener() {
                            @Override
                            public void leftClick() {
                                //联系律师
                                OrderHelper.contactLawyer(activity, instantVo);
                            }
                            @Override
                            public void rightClick() {
                                //结束咨询
                                OrderHelper.endConsult(activity, instantVo, new OrderHelper.OrderCallback() {
                                    @Override
                                    public void onSuccess() {
                                        finish();//关闭自己
                                    }
                                    @Override
                                    public void onFailure() {
                                    }
                                });
                            }
                        }, false);
                    dialog.show();
                }
                break;
            case "打赏律师":
                RewardActivity.start2(activity, instantVo);
                break;
            case "取消订单":
                OrderHelper.cancelOrder(activity, instantVo, new OrderHelper.OrderCallback() {
                    @Override
                    public void onSuccess() {
                        finish();//关闭自己
                    }
                    @Override
                    public void onFailure() {
                    }
                });
                break;
            // The coupon title view and this activity are handed to the pay helper along with the
            // current order.
            case "去支付":
                payHelper.pay(activity, instantVo, tvCouponTitle, this);
                break;
            case "联系律师":
                OrderHelper.contactLawyer(activity, instantVo);
                break;
            case "去评价":
                EvaluateActivity.start(activity, orderId);
                break;
        }
    }

    /**
     * Callers must pass the order object as well as its id, because the screen needs the object's
     * order type before its first request.
     */
    public static void start(Context context, int oid, InstantvoiceVO instantvoiceVO) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderid", oid);
        intent.putExtra("instantvoiceVO", instantvoiceVO);
        context.startActivity(intent);
    }

    //接收事件
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message msg) {
        //仅当本页面在最上层时处理事件
        if (activity == ActivityStack.getInstance().currentActivity()) {
            // Runs on the main thread. Events are ignored unless this activity is the top entry in
            // ActivityStack, so when several detail screens are stacked only the visible one
            // reacts. Several cases cast msg.obj to a fixed type.
            switch (msg.what) {
                // Codes 106 and 121 both run onPaySuccess, and 107 runs onPayFailure.
                case 106:
                    LogUtil.log("test", "支付页面收到支付成功消息==============");
                    onPaySuccess();
                    break;
                case 107:
                    onPayFailure();
                    break;
                case 113:
                    // 支付宝支付结果
                    LogUtil.log("test", "支付宝支付结果==============");
                    // msg.obj must be a Map of strings here. Only resultStatus decides the
                    // outcome: an exact match with "9000" counts as success, and anything else,
                    // including null, as failure, which is also sent to MobclickAgent.
                    AlipayResult r = new AlipayResult((Map<String, String>) msg.obj);
                    //单笔支付结果的详细信息
                    r.getResult();
                    //对应返回码
                    String resultStatus = r.getResultStatus();
                    r.getMemo();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        onPaySuccess();
                    } else {
                        //支付失败
                        onPayFailure();
                        MobclickAgent.onEvent(activity, "StatPayment", AppConfig.eventMap("PayFailure", "支付宝支付失败"));
                    }
                    break;
                // Posts a message with what set to 115 on the default bus, then returns to
                // MainActivity through ActivityStack.
                case 114:
                    Message cMessage = new Message();
                    cMessage.what = 115;
                    EventBus.getDefault().post(cMessage);
                    //回到首页
                    ActivityStack.getInstance().backTo(MainActivity.class);
                    break;
                case 120:
                    // msg.obj must be an Integer here; the cast unboxes it, and a null would
                    // throw.
                    int oid = (int) msg.obj;
                    OrderHelper.openOrder(activity, oid, 2, null);
                    break;
                case 121:
                    onPaySuccess();
                    break;
                case 124:
                    if (activity == ActivityStack.getInstance().currentActivity()) {
                        int orderId = (int) msg.obj;
                        OrderHelper.openOrder(activity, orderId, 2, true,null);
                    }
                    break;
                case 105:
                    // This screen's order is reloaded, but the dialogs below are chosen from the
                    // order in the message, because loadOrderInfo only enqueues its request.
                    InstantvoiceVO ordervo = (InstantvoiceVO) msg.obj;
                    loadOrderInfo();
                    // For phone orders, status -3 stops listening and offers to open the order
                    // again. Status 3 or 4 closes any shared CommonDialog, and with law_confirm 1
                    // it shows FinishDialog, whose confirm ends the consultation, then stops
                    // listening.
                    if (ordervo.getOrder_type() == 1) {
                        switch (ordervo.getStatus()) {
                            case -3:
                                unregisterEventBus();//注销注册事件
                                final ConfimDialog dialog1 = new ConfimDialog(activity, "sorry\n " +
                                        "律师取消了订单，本订单不收费\n 劳烦您重新呼叫律" +
                                        "师吧", "我知道了", "查看订单", new ConfimDialog.OnConfimListener() {
                                    @Override
                                    public void leftClick() {
                                    }
                                    @Override
                                    public void rightClick() {
                                        //跳转到订单详情页面
                                        OrderDetailActivity.start(activity, ordervo.getOid(), ordervo);
                                    }
                                });
                                dialog1.show();
                                break;
                            case 3:
                            case 4:
                                if (CommonDialog.getIns(activity).isShowing()) {
                                    CommonDialog.getIns(activity).dismiss();
                                }
                                if (ordervo.getLaw_confirm() == 1) {
                                    FinishDialog dialog = new FinishDialog(activity,
                                            new FinishDialog.OnConfimListener() {
                                                @Override
                                                public void confim() {
                                                    //结束校验
                                                    OrderHelper.endConsult(activity, ordervo, null);
                                                }
                                            });
                                    dialog.show();
                                    unregisterEventBus();//注销注册事件
                                }
                                break;
                        }
                    } else {
                        // Other order types update the chat screen's static state. chatStep is 0
                        // with no messages, 2 when the single message has send_type 1, and 1 for a
                        // single message of another type. With two or more messages it stays 0,
                        // and any status above 1 overrides it to 3. These reads use instantVo,
                        // which still holds the order loaded before this event.
                        int chatStep = 0;
                        if (instantVo.getImMessageVOList().size() == 0) {
                            chatStep = 0;
                        } else if (instantVo.getImMessageVOList().size() == 1) {
                            if (instantVo.getImMessageVOList().get(0).getSend_type() == 1) {
                                chatStep = 2;
                            } else {
                                chatStep = 1;
                            }
                        }
                        P2PMessageActivity.chatStep = (instantVo.getStatus() > 1) ? 3 : chatStep;
                        P2PMessageActivity.setOrderStatus(ordervo.getStatus());
                        P2PMessageActivity.confimStatus = ordervo.getStatus_confirm();
                        P2PMessageActivity.unbindTime = ordervo.getUnbind_time();
                        // Dialogs are raised only while P2PMessageActivity.isShowing is false; the
                        // static fields above are set in every case.
                        switch (ordervo.getStatus()) {
                            case -3:
                                unregisterEventBus();//注销注册事件
                                if (!P2PMessageActivity.isShowing) {
                                    final ConfimDialog dialog1 = new ConfimDialog(activity,
                                            "sorry\n 律师取消了订单，本订单不收费\n 劳烦您重新呼叫律师吧",
                                            "我知道了", "查看订单", new ConfimDialog.OnConfimListener() {
                                        @Override
                                        public void leftClick() {
                                        }
                                        @Override
                                        public void rightClick() {
                                            //跳转到订单详情页面
                                            OrderDetailActivity.start(activity, ordervo.getOid(), ordervo);
                                        }
                                    });
                                    dialog1.show();
                                }
                                break;
                            case 2:
                                // With status_confirm 1, the shared CommonDialog offers end or
                                // contact. The deadline is unbind_time in seconds times 1000,
                                // formatted as HH:mm in the device time zone, so 3600 shows 01:00
                                // on a device set to UTC. Touches outside the dialog do not cancel
                                // it.
                                if (ordervo.getStatus_confirm() == 1 && !P2PMessageActivity
                                        .isShowing) {
                                    String time = new SimpleDateFormat("HH:mm").format(new Date
                                            (ordervo.getUnbind_time() * 1000L));
                                    CommonDialog.getIns(activity).setLeftBtnStr("结束咨询").setRightBtnStr("联系律师")
                                            .setContent("律师请您确认咨询是否结束？如需 继续咨询，请在" + time + "前联系律师")
                                            .setOnClickListener(new CommonDialog.OnConfimListener() {
                                                @Override
                                                public void leftClick() {
                                                    //确认结束咨询
                                                    OrderHelper.endConsult(activity, ordervo, null);
                                                }
                                                @Override
                                                public void rightClick() {
                                                    //联系律师
                                                    OrderHelper.contactLawyer(activity, ordervo, true, null);
                                                }
                                            }).setOutTouchCanceld(false).show();
                                }
                                break;
                            case 3:
                            case 4:
                                // Status 3 or 4 stops listening. Without the chat screen open,
                                // law_confirm 1 shows FinishDialog and both confirms at 0 show
                                // AutoFinishDialog, each ending the consultation on confirm. With
                                // the chat screen open, setConfimType gets 0 when neither side
                                // confirmed, else 1 if user_confirm is 1, else 2 if law_confirm is
                                // 1. When both are 1, the result is 1.
                                unregisterEventBus();//注销注册事件
                                if (!P2PMessageActivity.isShowing) {
                                    if (CommonDialog.getIns(activity).isShowing()) {
                                        CommonDialog.getIns(activity).dismiss();
                                    }
                                    if (ordervo.getLaw_confirm() == 1) {
                                        FinishDialog dialog =
                                                new FinishDialog(activity,
                                                        new FinishDialog.OnConfimListener() {
                                                    @Override
                                                    public void confim() {
                                                        //结束校验
                                                        OrderHelper.endConsult(activity, ordervo, null);
                                                    }
                                                });
                                        dialog.show();
                                    } else if (ordervo.getLaw_confirm() == 0 && ordervo
                                            .getUser_confirm() == 0) {
                                        final AutoFinishDialog dialog = new AutoFinishDialog(activity, new AutoFinishDialog.OnConfimListener() {
                                            @Override
                                            public void confim() {
                                                //结束校验
                                                OrderHelper.endConsult(activity, ordervo, null);
                                            }
                                        });
                                        dialog.show();

                                    }
                                } else {
                                    if (ordervo.getLaw_confirm() == 0 && ordervo
                                            .getUser_confirm() == 0) {
                                        P2PMessageActivity.setConfimType(0);
                                    } else if (ordervo.getUser_confirm() == 1) {
                                        P2PMessageActivity.setConfimType(1);
                                    } else if (ordervo.getLaw_confirm() == 1) {
                                        P2PMessageActivity.setConfimType(2);
                                    }
                                }
                                break;
                        }
                    }
                    break;
            }
        }
    }

    //支付成功
    private void onPaySuccess() {
        // Re-registers for events, which several order-update branches of onMessageEvent
        // unregister. It then reloads the order, opens evaluation for orderId and dismisses the
        // pay helper.
        MobclickAgent.onEvent(activity, "StatPayment", AppConfig.eventMap("PaySuccess", "支付成功"));
        //注册事件
        registerEventBus();
        //刷新订单数据
        loadOrderInfo();
        //去评价
        EvaluateActivity.start(activity, orderId);
        payHelper.dismiss();
    }

    //支付失败
    private void onPayFailure() {
        // Only informs the user and closes the loading dialog; the screen keeps its current state
        // so payment can be retried.
        ToastUtil.show("支付失败");
        LoadingDialog.dismissLoading();
    }

    /**
     * 开始倒计时功能
     */
    private void startCountdown(InstantvoiceVO lawyerorder, final TextView tipView) {
        // unbind_time is in seconds, and appending "000" to its text multiplies it by 1000, so 125
        // becomes 125000 ms. A deadline already passed hides the tip. Otherwise a one-second timer
        // runs for the remaining time, replacing any earlier one.
        long unbindTime = Long.parseLong(lawyerorder.getUnbind_time() + "000");
        long nowTime = System.currentTimeMillis();
        if (nowTime > unbindTime) {
            tipView.setVisibility(View.GONE);
        } else {
            final long totalTime = unbindTime - nowTime;//总时长
            //开启定时器
            tipView.setVisibility(View.VISIBLE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            tipView.setVisibility(View.VISIBLE);
            countDownTimer = new CountDownTimer(totalTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Remaining milliseconds become whole seconds by truncation, so 90500 ms shows
                    // as 90 seconds before TimeFormatter formats it.
                    int remainTime = (int) millisUntilFinished / 1000;
                    tipView.setTextColor(ResourceUtil.getColor(R.color.golden_text));
                    tipView.setText("请在" + TimeFormatter.formatSeconds(remainTime)
                            + "内联系律师");
                }
                @Override
                public void onFinish() {
                    // When the deadline is reached the tip disappears and no further ticks arrive.
                    tipView.setVisibility(View.GONE);
                }
            };
            // The timer starts only after the field holds it, so a later render or onDestroy can
            // cancel this instance.
            countDownTimer.start();
        }
    }

}
