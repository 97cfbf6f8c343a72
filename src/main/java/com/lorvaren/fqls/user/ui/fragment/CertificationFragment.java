/*
 * Shows a verified user's real name and ID card number. The values come from the fragment
 * arguments when a bundle was supplied, and otherwise from the user saved in preferences.
 */
package com.lorvaren.fqls.user.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseFragment;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.util.PreferenceUtils;

/**
 * 已认证页面
 */

public class CertificationFragment extends BaseFragment {

    @BindView(R.id.txt_name)
    TextView mTxtName;
    @BindView(R.id.txt_id_card)
    TextView mTxtIdCard;
    private UserBean user;

    /**
     * args may be null, which sends initData to the preferences branch.
     */
    public static CertificationFragment newInstance(Bundle args) {
        CertificationFragment fragment = new CertificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_certification, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The stored user is read in both cases, but only the no-arguments branch uses it.
        user = PreferenceUtils.getUser(context, IntentKeys.user, "");
        Bundle args = getArguments();
        // Any non-null bundle takes this branch, even one without the name or ID keys; getString
        // then returns null and the text views end up empty.
        if (args != null) {
            fillFromBundle(args);
        } else {
            mTxtName.setText(user.getRname());
            mTxtIdCard.setText(user.getIdcard());
        }
    }

    private void fillFromBundle(Bundle bundle) {
        // The keys are IntentKeys.name and IntentKeys.idCard, which NotCertifiedFragment puts into
        // the bundle it posts after a successful submission.
        mTxtName.setText(bundle.getString(IntentKeys.name));
        mTxtIdCard.setText(bundle.getString(IntentKeys.idCard));
    }
}
