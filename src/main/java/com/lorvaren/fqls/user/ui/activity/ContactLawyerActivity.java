/*
 * Shows an instant-voice order with its lawyer's details and lets the user contact the lawyer,
 * cancel the order or end the consultation. The order arrives as the "bean" extra put by start,
 * bindLawyerInfo renders it, and refreshStatus then sets titles, button labels, the tip line and a
 * countdown from the order's status. Later copies of the order delivered over EventBus replace the
 * field and rerun refreshStatus. The contact and cancel buttons swap roles together with their
 * labels, and the status check in each handler mirrors the check that relabels them.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceVO;
import com.lorvaren.fqls.user.util.ImageLoader;
import com.lorvaren.fqls.user.util.OrderHelper;
import com.lorvaren.fqls.user.util.TimeFormatter;
import com.lorvaren.fqls.user.widget.StarBar;
import com.lorvaren.fqls.user.util.StatisticsUtils;
import com.netease.nim.uikit.business.session.activity.FinishDialog;
import com.netease.nim.uikit.common.util.log.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactLawyerActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_lawyer_avator)
    ImageView ivLawyerAvator;
    @BindView(R.id.tv_lawyer_name)
    TextView tvLawyerName;
    @BindView(R.id.tv_lawyer_level)
    TextView tvLawyerLevel;
    @BindView(R.id.tv_lawyer_year)
    TextView tvLawyerYear;
    @BindView(R.id.lawyer_evaluate)
    StarBar LawyerEvaluate;

    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * This holds the current order. An update event replaces it, and the countdown reads it on
     * every tick.
     */
    private InstantvoiceVO instantVoice;

    /**
     * At most one timer exists, because startCountDown cancels the previous timer before creating
     * another.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_lawyer;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        StatisticsUtils.onEvent("StatPageView", "StatPageView", "进入待咨询页面");
        tvTitle.setText("待咨询");
        // 设置状态栏的颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This is guarded to API 23 because Context.getColor(int) exists only from that level.
            // SYSTEM_UI_FLAG_VISIBLE clears any hidden-bar or light-status-bar flags.
            getWindow().setStatusBarColor(getColor(R.color.black_toolbar));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        // This needs the bean extra set by start, because bindLawyerInfo dereferences the order
        // immediately.
        instantVoice = (InstantvoiceVO) getIntent().getSerializableExtra("bean");
        bindLawyerInfo();
    }

    @OnClick({
            R.id.iv_back
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 绑定律师信息
     */
    private void bindLawyerInfo() {
        ImageLoader.with(context).load(instantVoice.getLawyer().getAvator(), ivLawyerAvator);
        tvLawyerName.setText(instantVoice.getLawyer().getRname() + "律师");
        tvLawyerLevel.setText(instantVoice.getLawyer().getLawyer_level());
        tvLawyerYear.setText(instantVoice.getLawyer().getPractice_year() + "年经验");
        LawyerEvaluate.setIsEdit(false);
        // The cast applies before the division, so this is float division: an evaluate of 90 gives
        // 4.5 stars.
        float evaluate = (float) instantVoice.getLawyer().getEvaluate() / 20;
        LawyerEvaluate.setStarMark(evaluate);

        refreshStatus();
    }

    /**
     * 打开本页面
     *
     * @param context 上下文
     */
    public static void start(Context context, InstantvoiceVO bean) {
        Intent intent = new Intent(context, ContactLawyerActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_contact)
    void contactLawyer() {

        // Status 1, or status 2 with period 0, contacts the lawyer. Any other state takes the else
        // branch, which ends the order and on success opens PayActivity and closes this screen.
        // That includes status 2 with a positive period, where refreshStatus relabels this button
        // to end the consultation.
        if (instantVoice.getStatus() == 1 || (instantVoice.getStatus() == 2 && instantVoice.getPeriod() == 0)) {
            OrderHelper.contactLawyer(context, instantVoice);
        } else {
            OrderHelper.endConsult(context, instantVoice, new OrderHelper.OrderCallback() {
                @Override
                public void onSuccess() {
                    PayActivity.start(context, instantVoice);
                    finish();
                }

                @Override
                public void onFailure() {

                }
            });
        }

    }

    @OnClick(R.id.tv_cancel)
    void cancel() {

        // This mirrors contactLawyer. In the same early states this button cancels the order and
        // closes the screen on success. Once it has been relabelled (status 2 with a positive
        // period), or in any other state, it contacts the lawyer instead.
        if (instantVoice.getStatus() == 1 || (instantVoice.getStatus() == 2 && instantVoice.getPeriod() == 0)) {
            OrderHelper.cancelOrder(context, instantVoice, new OrderHelper.OrderCallback() {
                @Override
                public void onSuccess() {
                    finish();
                }

                @Override
                public void onFailure() {

                }
            });
        } else {
            OrderHelper.contactLawyer(context, instantVoice);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message event) {
        switch (event.what) {
            case 105:
                this.instantVoice = ((InstantvoiceVO) event.obj);
                refreshStatus();
                break;
        }
    }

    @Override
    public void onStart() {
        LogUtil.e("activity", "打开联系界面");
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus throws if an
        // already-registered subscriber registers again, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        LogUtil.e("activity", "关闭联系界面");
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Cancelling the timer here stops onTick from writing to the views of a destroyed
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private void refreshStatus() {
        // Only order type 1 gets status handling. Any other type leaves the screen as
        // bindLawyerInfo set it.
        if (instantVoice.getOrder_type() == 1) {
            // Statuses 1 and 2 run the countdown. Other statuses stop an existing timer and hide
            // its tip. Statuses -3 and -2 then show the tip again below, with their own message.
            if (instantVoice.getStatus() < 3 && instantVoice.getStatus() > 0) {
                startCountDown(instantVoice);
            } else {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    tvTips.setVisibility(View.GONE);
                }
            }
            if (instantVoice.getStatus() == 2 && instantVoice.getPeriod() > 0) {
                tvContact.setText("结束咨询");
                tvCancel.setText("联系律师");
                tvTitle.setText("咨询中");
            }

            if (instantVoice.getStatus() == -3) {
                tvTips.setText("律师取消了订单，已取消订单不收费");
                tvTips.setVisibility(View.VISIBLE);
                tvContact.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                tvTitle.setText("已取消");
                onOrderEnded();
            } else if (instantVoice.getStatus() == -2) {
                tvTips.setText("订单已超时取消，已取消订单不收费");
                tvTips.setVisibility(View.VISIBLE);
                tvContact.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                tvTitle.setText("已取消");
                onOrderEnded();
            }

            // A status of 3 or higher with law_confirm set to 1 shows the finish dialog.
            // Confirming ends the consultation with no callback and closes the screen.
            if (instantVoice.getStatus() >= 3 && instantVoice.getLaw_confirm() == 1) {
                FinishDialog finishDailog = new FinishDialog(context, new FinishDialog.OnConfimListener() {
                    @Override
                    public void confim() {
                        OrderHelper.endConsult(context, instantVoice, null);
                        finish();
                    }
                });
                finishDailog.show();

                onOrderEnded();
            }
        }
    }

    private void startCountDown(final InstantvoiceVO instantvoiceVO) {

        // Appending three zeros turns the unbind time from seconds into milliseconds, so 1500
        // becomes 1500000. A value that does not form digits makes parseLong throw
        // NumberFormatException.
        final long unbindTime = Long.parseLong(instantvoiceVO.getUnbind_time() + "000");

        final long currTime = System.currentTimeMillis();
        long countDownLong;

        // If the deadline has already passed, no tip is shown and no timer is started.
        if (currTime > unbindTime) {
            tvTips.setVisibility(View.GONE);
        } else {
            countDownLong = unbindTime - currTime;
            tvTips.setVisibility(View.VISIBLE);

            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            // The timer ticks once per second over the time left until the unbind deadline.
            countDownTimer = new CountDownTimer(countDownLong, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The int cast applies before the division, so 65400 ms left becomes 65
                    // seconds, truncated.
                    int countDown = (int) millisUntilFinished / 1000;

                    // This reads the field rather than the parameter, so an order updated by an
                    // event changes the message on the next tick.
                    if (instantVoice.getStatus() == 1) {
                        tvTips.setText("律师已接单，请在" + TimeFormatter.formatSeconds(countDown) + "内联系律师进行咨询");
                    } else {
                        tvTips.setText("您可在" + TimeFormatter.formatSeconds(countDown) + "内联系律师进行咨询");
                    }

                }

                @Override
                public void onFinish() {
                    tvTips.setVisibility(View.GONE);
                }
            };

            countDownTimer.start();
        }
    }
}
