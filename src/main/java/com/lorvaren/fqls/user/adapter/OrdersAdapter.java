/*
 * Renders the order list. Each order's state (1 to 6) sets a status caption and decides which of
 * three action buttons appear and with what text. Whether the service name equals "即时语音" switches
 * between two sets of visible fields. bindOrder first hides all buttons and shows the divider,
 * then hands off to one state method that turns on only what it needs. It then fills nine reusable
 * label builders and sets them on the views. These builders and their colour spans are adapter
 * fields shared by every row and rewritten in place on each bind.
 */
package com.lorvaren.fqls.user.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.OrdersListBean;
import com.lorvaren.fqls.user.util.AppUtils;

import java.util.List;

/**
 * 订单列表 Adapter
 */

public class OrdersAdapter extends BaseQuickAdapter<OrdersListBean, BaseViewHolder> {

    /**
     * The two colour spans are created once and attached in the initializer below. Gray marks the
     * descriptive fields; blue marks the order type, consult length and arrange time.
     */
    private final ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(AppUtils.getColor(R.color.text_gray));
    private final ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(AppUtils.getColor(R.color.text_blue));

    /**
     * Each builder starts as its string resource, whose leading characters are the fixed caption.
     * The part from index 5 onward (index 6 for name and phone) is the value slot that bindOrder
     * overwrites on every bind.
     */
    private final SpannableStringBuilder
            orderTypeLabel = new SpannableStringBuilder(AppUtils.getString2(R.string.order_type_sign)),
            consultTypeLabel = new SpannableStringBuilder(AppUtils.getString2(R.string.consult_type_sign)),
            consultNameLabel = new SpannableStringBuilder(AppUtils.getString2(R.string.consult_name_sign)),
            consultPhoneLabel = new SpannableStringBuilder(AppUtils.getString2(R.string.consult_phone_sign)),
            consultLawyerLabel = new SpannableStringBuilder(AppUtils.getString2(R.string.consult_lawyer_sign)),
            consultTimeLabel = new SpannableStringBuilder(AppUtils.getString2(R.string.consult_time_sign)),
            consultLengthLabel = new SpannableStringBuilder(AppUtils.getString2(R.string.consult_length_sign)),
            arrangeTimeLabel = new SpannableStringBuilder(AppUtils.getString2(R.string.arrange_time_sign)),
            arrangeAddressLabel = new SpannableStringBuilder(AppUtils.getString2(R.string.arrange_address_sign));

    {
        // Each span starts at the slot index and is inclusive at both ends, so text replaced or
        // inserted at that boundary is absorbed into the span. This keeps the value coloured even
        // after an empty value has shrunk the span to zero length and a later bind inserts new
        // text.
        orderTypeLabel.setSpan(blueColorSpan, 5, orderTypeLabel.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        consultTypeLabel.setSpan(grayColorSpan, 5, consultTypeLabel.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        consultNameLabel.setSpan(grayColorSpan, 6, consultNameLabel.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        consultPhoneLabel.setSpan(grayColorSpan, 6, consultPhoneLabel.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        consultLawyerLabel.setSpan(grayColorSpan, 5, consultLawyerLabel.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        consultTimeLabel.setSpan(grayColorSpan, 5, consultTimeLabel.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        consultLengthLabel.setSpan(blueColorSpan, 5, consultLengthLabel.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        arrangeTimeLabel.setSpan(blueColorSpan, 5, arrangeTimeLabel.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        arrangeAddressLabel.setSpan(grayColorSpan, 5, arrangeAddressLabel.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    public OrdersAdapter(int layoutResId, List<OrdersListBean> data) {
        super(layoutResId, data);
    }

    protected void bindOrder(BaseViewHolder helper, OrdersListBean item) {
        // Only states 1 to 6 are bound. Any other state returns before anything is set, so the
        // holder's views stay as a previous bind left them.
        int state = item.getState();
        //只处理已知的订单状态
        if (state < 1 || state > 6) {
            return;
        }

        // Hiding every button and showing the divider first matters because each state method only
        // turns things on, or the divider off, and holders are recycled between orders in
        // different states.
        setButtonsVisible(helper, false, false, false);
        helper.setVisible(R.id.line, true);

        switch (item.getState()) {
            case 1:
                helper.setText(R.id.txt_item_type, "待开始");
                bindPending(helper, item);
                break;

            case 2:
                helper.setText(R.id.txt_item_type, "进行中");
                bindInProgress(helper, item);
                break;

            case 3:
                helper.setText(R.id.txt_item_type, "已完成");
                bindCompleted(helper, item);
                break;

            case 4:
                helper.setText(R.id.txt_item_type, "待评价");
                bindAwaitingReview(helper, item);
                break;

            case 5:
                helper.setText(R.id.txt_item_type, "已取消");
                bindCancelled(helper, item);
                break;

            case 6:
                helper.setText(R.id.txt_item_type, "待付款");
                bindAwaitingPayment(helper, item);
                break;

            default:
                break;
        }

        // Each value passes through nullToEmpty and then replaces everything after its caption, so
        // the caption text itself stays untouched.
        String strOrderType = AppUtils.getServiceName(item.getOrdertype());
        orderTypeLabel.replace(5, orderTypeLabel.length(), AppUtils.nullToEmpty(strOrderType));

        String consultType = item.getConsultType();
        consultTypeLabel.replace(5, consultTypeLabel.length(), AppUtils.nullToEmpty(consultType));

        String consultName = item.getRname();
        consultNameLabel.replace(6, consultNameLabel.length(), AppUtils.nullToEmpty(consultName));

        String consultPhone = item.getMobile();
        consultPhoneLabel.replace(6, consultPhoneLabel.length(), AppUtils.nullToEmpty(consultPhone));

        String consultLawyer = item.getLname();
        consultLawyerLabel.replace(5, consultLawyerLabel.length(), AppUtils.nullToEmpty(consultLawyer));

        // The time range and the two time-based labels are filled only when both start and end
        // times are present. Otherwise their value slots are cleared, so a recycled row cannot
        // show another order's times.
        if (item.getStarttime() != null && item.getEndtime() != null) {
            // For example, if getStartTimeStr gives "10:00" and getEndTimeStr gives "10:30", the
            // consult time slot becomes "10:00-10:30" and the arrange time slot holds just
            // "10:00".
            String strTime = item.getStartTimeStr().concat("-").concat(item.getEndTimeStr());

            consultTimeLabel.replace(5, consultTimeLabel.length(), AppUtils.nullToEmpty(strTime));

            String strConsultTime = item.getConsultTime();
            consultLengthLabel.replace(5, consultLengthLabel.length(), AppUtils.nullToEmpty(strConsultTime));

            String strArrangeTime = item.getStartTimeStr();
            arrangeTimeLabel.replace(5, arrangeTimeLabel.length(), AppUtils.nullToEmpty(strArrangeTime));
        } else {
            consultTimeLabel.replace(5, consultTimeLabel.length(), "");
            consultLengthLabel.replace(5, consultLengthLabel.length(), "");
            arrangeTimeLabel.replace(5, arrangeTimeLabel.length(), "");
        }

        String arrangeAddress = item.getAddress();
        arrangeAddressLabel.replace(5, arrangeAddressLabel.length(), AppUtils.nullToEmpty(arrangeAddress));

        helper.setText(R.id.txt_order_type, orderTypeLabel)
                .setText(R.id.txt_consult_type, consultTypeLabel)
                .setText(R.id.txt_consult_name, consultNameLabel)
                .setText(R.id.txt_consult_phone, consultPhoneLabel)
                .setText(R.id.txt_consult_lawyer, consultLawyerLabel)
                .setText(R.id.txt_consult_time, consultTimeLabel)
                .setText(R.id.txt_consult_length, consultLengthLabel)
                .setText(R.id.txt_time, arrangeTimeLabel)
                .setText(R.id.txt_address, arrangeAddressLabel);

        // Instant consults show consult time and length; other orders show name, phone, arrange
        // time and address. All six views are set either way, so a recycled row switches cleanly
        // between the two sets.
        helper.setVisible(R.id.txt_consult_name, !isInstantConsult(item));
        helper.setVisible(R.id.txt_consult_phone, !isInstantConsult(item));
        helper.setVisible(R.id.txt_time, !isInstantConsult(item));
        helper.setVisible(R.id.txt_address, !isInstantConsult(item));
        helper.setVisible(R.id.txt_consult_time, isInstantConsult(item));
        helper.setVisible(R.id.txt_consult_length, isInstantConsult(item));

        // All three buttons get child-click listeners on every bind, whether or not they are
        // visible; the screen tells them apart by view id.
        helper.addOnClickListener(R.id.btn_left)
                .addOnClickListener(R.id.btn_center)
                .addOnClickListener(R.id.btn_right);
    }

    /**
     * A pending instant consult shows no buttons. Other pending orders show the center button as
     * initiate_communication and the right button as cancel_reservation.
     */
    private void bindPending(BaseViewHolder helper, OrdersListBean item) {
        if (!isInstantConsult(item)) {
            setButtonsVisible(helper, false, true, true);

            helper.setText(R.id.btn_center, AppUtils.getString2(R.string.initiate_communication))
                    .setText(R.id.btn_right, AppUtils.getString2(R.string.cancel_reservation));
        }
    }

    /**
     * In-progress orders show no buttons in either case. Non-instant ones also hide the divider
     * line, which bindOrder shows again at the start of the next bind.
     */
    private void bindInProgress(BaseViewHolder helper, OrdersListBean item) {
        if (!isInstantConsult(item)) {
            helper
                    .setVisible(R.id.line, false);
        }
    }

    /**
     * Completed instant consults get all three buttons, with to_net_about_order on the left. Other
     * completed orders get only call_again in the center and delete_order on the right.
     */
    private void bindCompleted(BaseViewHolder helper, OrdersListBean item) {
        if (isInstantConsult(item)) {
            setButtonsVisible(helper, true, true, true);

            helper.setText(R.id.btn_left, AppUtils.getString2(R.string.to_net_about_order))
                    .setText(R.id.btn_center, AppUtils.getString2(R.string.call_again))
                    .setText(R.id.btn_right, AppUtils.getString2(R.string.delete_order));
        } else {
            setButtonsVisible(helper, false, true, true);

            helper.setText(R.id.btn_center, AppUtils.getString2(R.string.call_again))
                    .setText(R.id.btn_right, AppUtils.getString2(R.string.delete_order));
        }
    }

    /**
     * Same layout of buttons as bindCompleted, except the right button reads go_comment instead of
     * delete_order.
     */
    private void bindAwaitingReview(BaseViewHolder helper, OrdersListBean item) {
        if (isInstantConsult(item)) {
            setButtonsVisible(helper, true, true, true);

            helper.setText(R.id.btn_left, AppUtils.getString2(R.string.to_net_about_order))
                    .setText(R.id.btn_center, AppUtils.getString2(R.string.call_again))
                    .setText(R.id.btn_right, AppUtils.getString2(R.string.go_comment));
        } else {
            setButtonsVisible(helper, false, true, true);

            helper.setText(R.id.btn_center, AppUtils.getString2(R.string.call_again))
                    .setText(R.id.btn_right, AppUtils.getString2(R.string.go_comment));
        }
    }

    /**
     * Cancelled instant consults show no buttons; other cancelled orders show only the right
     * button, as delete_order.
     */
    private void bindCancelled(BaseViewHolder helper, OrdersListBean item) {
        if (!isInstantConsult(item)) {
            setButtonsVisible(helper, false, false, true);

            helper.setText(R.id.btn_right, AppUtils.getString2(R.string.delete_order));
        }
    }

    /**
     * Orders awaiting payment show only the go_payment button on the right, whatever the service
     * type.
     */
    private void bindAwaitingPayment(BaseViewHolder helper, OrdersListBean item) {
        setButtonsVisible(helper, false, false, true);

        helper.setText(R.id.btn_right, AppUtils.getString2(R.string.go_payment));
    }

    @Override
    protected void convert(BaseViewHolder holder, OrdersListBean o) {
        bindOrder(holder, (OrdersListBean) o);
    }

    /**
     * The check compares the display name returned by getServiceName, not the raw order type code,
     * and it is recomputed on every call. bindOrder calls it six times per row, plus once more
     * inside some state methods.
     */
    private boolean isInstantConsult(OrdersListBean item) {
        return "即时语音".equals(AppUtils.getServiceName(item.getOrdertype()));
    }

    /**
     * Sets all three buttons in one call, so each caller states the full visible set rather than
     * adjusting single buttons.
     */
    private void setButtonsVisible(BaseViewHolder helper, boolean left, boolean center, boolean right) {
        helper.setVisible(R.id.btn_left, left)
                .setVisible(R.id.btn_center, center)
                .setVisible(R.id.btn_right, right);
    }
}
