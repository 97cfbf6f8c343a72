/*
 * Turns each consultation order into a list row. convert hands every bind to bindOrderItem.
 * bindOrderItem first resets the recycled row: it cancels the timer kept in the time view's tag,
 * shows the creation time and restores the default buttons. It then styles the row by the sign of
 * status, and a switch on status chooses the labels, the button set and whether the amount row
 * shows. Status 1, and status 2 with order_type 1, call startUnbindCountdown, which replaces the
 * time text with a per-second countdown and stores the timer in the tag and the caller's list.
 * Button taps are registered as child clicks for the owner to handle.
 */
package com.lorvaren.fqls.user.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceVO;
import com.lorvaren.fqls.user.util.ImageLoader;
import com.lorvaren.fqls.user.util.TimeFormatter;
import com.lorvaren.fqls.user.util.ResourceUtil;

import java.util.List;

/**
 * Binds one consultation order per row. Every countdown it starts is added to the shared
 * countdownTimers list passed in; this class cancels a row's previous countdown when the row
 * is rebound, but never removes timers from that list.
 */
public class OrderAdapter extends BaseQuickAdapter<InstantvoiceVO, BaseViewHolder> {
    private Context context;
    private List<CountDownTimer> countdownTimers;

    /**
     * data becomes the adapter's row list in the base class. countdownTimers is kept by reference,
     * so timers appended here are visible in the caller's list.
     */
    public OrderAdapter(Context context, int layoutResId, List<InstantvoiceVO> data, List<CountDownTimer> countdownTimers) {
        super(layoutResId, data);
        this.context=context;
        this.countdownTimers=countdownTimers;
    }

    @Override
    protected void convert(BaseViewHolder helper, InstantvoiceVO item) {
        // The library calls this for new and recycled rows alike, so bindOrderItem has to set
        // every view that a previous order may have changed.
        bindOrderItem(helper,item);
    }

    protected void bindOrderItem(BaseViewHolder helper,final InstantvoiceVO instantvoiceVO){
        helper.setText(R.id.tv_order_case_type,instantvoiceVO.getCname());
        // order_type 1 picks the first label; every other value, including unknown ones, gets the
        // second.
        helper.setText(R.id.tv_order_type,instantvoiceVO.getOrder_type()==1?"电话咨询":"图文咨询");
        final ImageView iv_type= helper.getView(R.id.iv_order_type);
        final ImageView iv_cover = helper.getView(R.id.view_cover);
        // Any negative status (the cases -3 to -1 below) gets the covering overlay; zero and
        // positive statuses hide it. The icon depends on both this sign and order_type.
        if (instantvoiceVO.getStatus()<0){
            iv_cover.setVisibility(View.VISIBLE);
            iv_type.setImageDrawable(instantvoiceVO.getOrder_type()==1 ?ResourceUtil.getDrawable(R.mipmap.order_img_text_disable_icon):ResourceUtil.getDrawable(R.mipmap.order_phone_disable_icon));
        }else {
            iv_cover.setVisibility(View.GONE);
            iv_type.setImageDrawable(instantvoiceVO.getOrder_type()==1 ?ResourceUtil.getDrawable(R.mipmap.order_phone_icon):ResourceUtil.getDrawable(R.mipmap.order_img_text_icon));
        }
        final ImageView iv_avator= helper.getView(R.id.iv_lawyer_avator);
        // Without a lawyer object, the avatar and name views are not set in this bind.
        if (instantvoiceVO.getLawyer()!=null){
            ImageLoader.with(mContext).loadImage(instantvoiceVO.getLawyer().getAvator(),iv_avator);
            helper.setText(R.id.tv_lawyer_name,instantvoiceVO.getLawyer().getRname()+"律师");
        }
        final TextView tv_time= helper.getView(R.id.tv_order_time);
        // The tag holds the timer started the last time this view was bound, possibly for another
        // order. Cancelling it stops that timer from writing its countdown into the row that now
        // shows this order.
        if (tv_time.getTag() instanceof CountDownTimer){
            ((CountDownTimer) tv_time.getTag()).cancel();
            tv_time.setTag(null);
        }
        // Needed because startUnbindCountdown hides this view when the unbind time has already
        // passed.
        tv_time.setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_order_time,instantvoiceVO.getCtime_date());
        // Defaults are left and right visible, middle hidden. A status with no case below, such as
        // 0, keeps these, with grey text and no cover.
        helper.setVisible(R.id.tv_left_btn,true);
        helper.setVisible(R.id.tv_right_btn,true);
        helper.setVisible(R.id.tv_middle_btn,false);
        // Only strictly positive statuses get the active colours; 0 and negative ones are greyed.
        helper.setTextColor(R.id.tv_order_status,instantvoiceVO.getStatus()>0?ResourceUtil.getColor(R.color.golden_text):ResourceUtil.getColor(R.color.text_black_999));
        helper.setTextColor(R.id.tv_lawyer_name,instantvoiceVO.getStatus()>0?ResourceUtil.getColor(R.color.text_black):ResourceUtil.getColor(R.color.text_black_999));
        helper.setTextColor(R.id.tv_order_case_type,instantvoiceVO.getStatus()>0?ResourceUtil.getColor(R.color.text_black):ResourceUtil.getColor(R.color.text_black_999));
        helper.setTextColor(R.id.tv_order_time,instantvoiceVO.getStatus()>0?ResourceUtil.getColor(R.color.text_black):ResourceUtil.getColor(R.color.text_black_999));
        helper.setTextColor(R.id.tv_order_type,instantvoiceVO.getStatus()>0?ResourceUtil.getColor(R.color.text_black):ResourceUtil.getColor(R.color.text_black_999));
        // Each case sets button visibility and texts, the status label and the amount row. The
        // negative cases show only the right button and hide the amount.
        switch (instantvoiceVO.getStatus()){
            case -3:
                helper.setVisible(R.id.tv_left_btn,false);
                helper.setVisible(R.id.tv_right_btn,true);
                helper.setVisible(R.id.tv_middle_btn,false);
                helper.setText(R.id.tv_right_btn,"再次咨询");
                helper.setText(R.id.tv_order_status,"已取消");
                helper.setVisible(R.id.ll_order_amount,false);
                // falls through
            case -2:
                helper.setVisible(R.id.tv_left_btn,false);
                helper.setVisible(R.id.tv_right_btn,true);
                helper.setVisible(R.id.tv_middle_btn,false);
                helper.setText(R.id.tv_right_btn,"再次咨询");
                helper.setText(R.id.tv_order_status,"已取消");
                helper.setVisible(R.id.ll_order_amount,false);
                break;
            case -1:
                helper.setVisible(R.id.tv_left_btn,false);
                helper.setVisible(R.id.tv_right_btn,true);
                helper.setVisible(R.id.tv_middle_btn,false);
                helper.setText(R.id.tv_right_btn,"再次咨询");
                helper.setText(R.id.tv_order_status,"已取消");
                helper.setVisible(R.id.ll_order_amount,false);
                break;
            // The second setVisible on the left button overrides the first, so only the right
            // button shows. The countdown then takes over the time view until the unbind time.
            case 1:
                helper.setVisible(R.id.tv_left_btn,true);
                helper.setVisible(R.id.tv_right_btn,true);
                helper.setVisible(R.id.tv_middle_btn,false);
                helper.setText(R.id.tv_order_status,"待咨询");
                helper.setVisible(R.id.ll_order_amount,false);
                helper.setVisible(R.id.tv_left_btn,false);
                helper.setText(R.id.tv_left_btn,"取消订单");
                helper.setText(R.id.tv_right_btn,"联系律师");
                startUnbindCountdown(instantvoiceVO,tv_time);
                break;
            // For order_type 1 the countdown runs and period decides the look: period 0 renders
            // like status 1 with the left button hidden, and any other period shows the
            // in-progress label with both buttons. Other order types get the in-progress look
            // without a countdown.
            case 2:
                helper.setVisible(R.id.tv_left_btn,true);
                helper.setVisible(R.id.tv_right_btn,true);
                helper.setVisible(R.id.tv_middle_btn,false);
                if (instantvoiceVO.getOrder_type()==1){
                    startUnbindCountdown(instantvoiceVO,tv_time);
                    if (instantvoiceVO.getOrder_type()==1&&instantvoiceVO.getPeriod()==0){
                        helper.setText(R.id.tv_order_status,"待咨询");
                        helper.setVisible(R.id.ll_order_amount,false);
                        helper.setVisible(R.id.tv_left_btn,false);
                        helper.setText(R.id.tv_left_btn,"取消订单");
                        helper.setText(R.id.tv_right_btn,"联系律师");
                    }else {
                        helper.setText(R.id.tv_order_status,"咨询中");
                        helper.setVisible(R.id.ll_order_amount,false);
                        helper.setText(R.id.tv_left_btn,"结束咨询");
                        helper.setText(R.id.tv_right_btn,"联系律师");
                    }
                }else {
                    helper.setText(R.id.tv_order_status,"咨询中");
                    helper.setVisible(R.id.ll_order_amount,false);
                    helper.setText(R.id.tv_left_btn,"结束咨询");
                    helper.setText(R.id.tv_right_btn,"联系律师");
                }
                break;
            // Only the right button shows; the amount row carries the duration text and the fee.
            case 3:
                helper.setVisible(R.id.tv_left_btn,false);
                helper.setVisible(R.id.tv_middle_btn,false);
                helper.setVisible(R.id.tv_right_btn,true);
                helper.setText(R.id.tv_order_status,"待支付");
                helper.setVisible(R.id.ll_order_amount,true);
                helper.setText(R.id.tv_order_timecount,"时长:"+instantvoiceVO.getPeriod_date());
                // The currency sign is prepended to the raw fee before the whole string goes to
                // formatAmount.
                helper.setText(R.id.tv_money,ResourceUtil.formatAmount("¥"+instantvoiceVO.getActual_platfee()));
                helper.setText(R.id.tv_right_btn,"去支付");
                break;
            // The only status that shows all three buttons; the middle one carries the rating
            // action.
            case 4:
                helper.setVisible(R.id.tv_left_btn,true);
                helper.setVisible(R.id.tv_right_btn,true);
                helper.setVisible(R.id.tv_middle_btn,true);
                helper.setText(R.id.tv_order_status,"待评价");
                helper.setVisible(R.id.ll_order_amount,true);
                helper.setText(R.id.tv_order_timecount,"时长:"+instantvoiceVO.getPeriod_date());
                helper.setText(R.id.tv_money,ResourceUtil.formatAmount("¥"+instantvoiceVO.getActual_platfee()));
                helper.setText(R.id.tv_left_btn,"打赏律师");
                helper.setText(R.id.tv_middle_btn,"去评价");
                helper.setText(R.id.tv_right_btn,"再次咨询");
                break;
            // Like status 4, but without the middle button.
            case 5:
                helper.setVisible(R.id.tv_left_btn,true);
                helper.setVisible(R.id.tv_right_btn,true);
                helper.setVisible(R.id.tv_middle_btn,false);
                helper.setVisible(R.id.ll_order_amount,true);
                helper.setText(R.id.tv_order_status,"已完成");
                helper.setText(R.id.tv_order_timecount,"时长:"+instantvoiceVO.getPeriod_date());
                helper.setText(R.id.tv_money,ResourceUtil.formatAmount("¥"+instantvoiceVO.getActual_platfee()));
                helper.setText(R.id.tv_left_btn,"打赏律师");
                helper.setText(R.id.tv_right_btn,"再次咨询");
                break;
        }
        // Registered on every bind; taps arrive through the library's child-click listener with
        // the view id and position, not through this class.
        helper.addOnClickListener(R.id.tv_left_btn)
                .addOnClickListener(R.id.tv_right_btn)
                .addOnClickListener(R.id.tv_middle_btn);
    }

    /**
     * Shows a countdown to the order's unbind time in tv_time, or hides tv_time if that time has
     * passed. Example: unbind_time "500" parses to 500000 ms, and if now is 380000 the timer runs
     * 120000 ms. A non-numeric unbind_time makes parseLong throw NumberFormatException.
     */
    private void startUnbindCountdown(InstantvoiceVO instantvoiceVO,final TextView tv_time){
        // unbind time is given in seconds; appending "000" turns it into milliseconds
        long timeUnbind = Long.parseLong(instantvoiceVO.getUnbind_time()+"000");
        long timeNow= System.currentTimeMillis();
        // No timer is created in this branch, so the tag stays null after the reset in
        // bindOrderItem.
        if (timeNow>timeUnbind){
            tv_time.setVisibility(View.GONE);
        }else {
            tv_time.setVisibility(View.VISIBLE);
            // Runs for the remaining milliseconds and ticks once a second.
            CountDownTimer countDownTimer = new CountDownTimer((timeUnbind-timeNow),1000) {
                @Override
                public void onTick(long l) {
                    // Converts remaining milliseconds to whole seconds, rounded down: 119500 ms
                    // gives 119.
                    int sec =(int)l/1000;
                    // Each tick overrides the status-based colour set during binding.
                    tv_time.setTextColor(ResourceUtil.getColor(R.color.countdown));
                    tv_time.setText("请在"+ TimeFormatter.formatSeconds(sec)+"内联系律师");
                }

                @Override
                public void onFinish() {
                    // At the unbind time the view returns to the normal colour and shows
                    // getCtime_date_str, not the getCtime_date text set during binding.
                    tv_time.setTextColor(ResourceUtil.getColor(R.color.text_black));
                    tv_time.setText(instantvoiceVO.getCtime_date_str());
                }
            };
            countDownTimer.start();
            // Stored so that the next bind of this view, for whatever order, can cancel it first.
            tv_time.setTag(countDownTimer);
            countdownTimers.add(countDownTimer);
        }
    }
}
