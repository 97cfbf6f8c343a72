/*
 * Lets the user type a coupon code and submit it through the presenter. The presenter reads the
 * code through getCode and answers through showExchangeResult, showTip, hideTip or clearInput. A
 * text watcher keeps the clear icon and the button background in step with the input and hides any
 * error tip on every edit. clearInput works through that same watcher, because setting empty text
 * fires it.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.vo.coupon.UserCouponVO;
import com.lorvaren.fqls.user.presenter.ExChangePresenter;
import com.lorvaren.fqls.user.view.ExChangeView;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.ui.dialog.ExchangeResultDialog;

public class MyExChangeActivity extends BaseActivity implements ExChangeView {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_code)
    EditText etCode;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.tv_exchange)
    TextView tvExchange;

    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * Built at field initialisation with this activity as its view, so it can call getCode and the
     * result callbacks.
     */
    private ExChangePresenter presenter = new ExChangePresenter(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("兑换优惠券");
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit removes an earlier error message, so a tip refers only to the code that
                // was submitted.
                hideTip();
                ivClose.setVisibility(s.toString().isEmpty() ? View.GONE : View.VISIBLE);
                // Only the look changes; the button stays clickable and exchange checks for empty
                // input itself.
                tvExchange.setBackgroundResource(s.toString().isEmpty() ? R.drawable.btn_normal_new_alpha
                        : R.drawable.btn_normal_new);
            }
        });
    }

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }

    @OnClick(R.id.tv_exchange)
    void exchange(){
        // An empty code shows a toast and sends no request.
        if(etCode.getText().toString().isEmpty())
            ToastUtil.show("请输入兑换码");
        else{
            LoadingDialog.showLoading(context);
            presenter.exchange();
        }
    }

    @OnClick(R.id.iv_close)
    void clear(){
        // Clearing fires afterTextChanged, which hides the clear icon and the tip and restores the
        // faded button.
        clearInput();
    }


    @Override
    public void clearInput() {
        etCode.setText("");
    }

    @Override
    public void showExchangeResult(UserCouponVO couponVO) {
        // The dialog is built with this activity and the redeemed coupon returned by the
        // presenter.
        new ExchangeResultDialog(this,couponVO).show();
    }

    /**
     * Launches this screen from any context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context,MyExChangeActivity.class));
    }

    @Override
    public String getCode() {
        return etCode.getText().toString();
    }

    @Override
    public void showTip(String tip) {
        // only these two errors are shown inline below the input
        if(tip.equals("请输入正确兑换码") || tip.equals("该兑换码已失效")) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(tip);
        }
    }

    @Override
    public void hideTip() {
        // INVISIBLE keeps the tip's space, so the layout does not shift when an error appears or
        // goes away.
        tvTip.setVisibility(View.INVISIBLE);
    }
}
