/*
 * Real-name certification form. It takes a name and ID card number, validates them, and sends them
 * through UserApi.applyAuth together with the saved user's uid and ucode. On success it posts two
 * EventBus Message events; the second carries the entered name and ID in a Bundle. The saved user
 * is loaded in initData, which must run before the button is tapped because onClick reads it.
 */
package com.lorvaren.fqls.user.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseFragment;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.InputValidator;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 未认证页面
 */

public class NotCertifiedFragment extends BaseFragment {

    @BindView(R.id.edt_name)
    EditText mEdtName;
    @BindView(R.id.edt_number)
    EditText mEdtNumber;
    @BindView(R.id.txt_protocol)
    TextView mTxtProtocol;
    private UserBean user;

    public static NotCertifiedFragment newInstance(Bundle args) {
        NotCertifiedFragment fragment = new NotCertifiedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_not_certified, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        loadProtocolText();
    }

    private void loadProtocolText() {
        // The user is loaded here as well as the protocol text, because onClick later needs its
        // uid and ucode.
        user = PreferenceUtils.getUser(context, IntentKeys.user, "");
        // The prefix is two characters long, which matches the span range 0 to 2 below. Only that
        // prefix gets the text_black colour; the rest of the protocol text keeps the view's
        // default colour.
        SpannableString string = new SpannableString("注：".concat(AppUtils.getString2(R.string.authentication_protocol)));
        string.setSpan(new ForegroundColorSpan(AppUtils.getColor(R.color.text_black)),
                0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTxtProtocol.setText(string);
    }

    @OnClick(R.id.btn_verified)
    public void onClick() {
        // Both values are trimmed, so input made only of spaces reaches checkNotEmpty as an empty
        // string.
        String name = mEdtName.getText().toString().trim();
        String idCard = mEdtNumber.getText().toString().trim();
        // The && short-circuits, so the ID card is checked only after the name passes. Nothing is
        // sent unless both checks return true.
        if (InputValidator.checkNotEmpty(name)
                && InputValidator.checkIdCard(idCard)) {
            submitCertification(user.getUid(), user.getUcode(), name, idCard);
        }
    }

    private void submitCertification(String uid, String ucode, String name, String idCard) {
        RetrofitClient.getInstance().create(UserApi.class)
                .applyAuth(ParamsBuilder.getInstance().withRealName(uid, ucode, name, idCard))
                .enqueue(new ApiCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        Message msg = new Message();
                        // The what value 10021 separates this event from the 10005 event posted in
                        // notifyCertificationSuccess.
                        msg.what = 10021;
                        EventBus.getDefault().post(msg);
                        // The broadcast above is posted before the toast and the data-carrying
                        // event that this call sends.
                        notifyCertificationSuccess();
                    }
                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    private void notifyCertificationSuccess() {
        ToastUtil.show(context, "认证成功");
        Message msg = new Message();
        Bundle bundle = new Bundle();
        // The inputs are read again and trimmed the same way as in onClick. The keys are the ones
        // CertificationFragment.fillFromBundle reads.
        bundle.putString(IntentKeys.name, mEdtName.getText().toString().trim());
        bundle.putString(IntentKeys.idCard, mEdtNumber.getText().toString().trim());
        msg.what = 10005;
        // The bundle travels as the Message's obj, so subscribers must cast it back to a Bundle
        // after matching what 10005.
        msg.obj = bundle;
        EventBus.getDefault().post(msg);
    }
}
