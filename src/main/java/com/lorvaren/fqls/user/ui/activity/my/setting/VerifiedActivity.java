/*
 * Hosts the verification screen in R.id.frameLayout and picks the starting fragment from the
 * launch intent's type extra. A value of 1 shows NotCertifiedFragment, 2 shows
 * CertificationFragment, and any other value leaves the frame empty. While registered on the
 * default EventBus, a message whose what is 10005 swaps in a CertificationFragment built from the
 * message's Bundle.
 */
package com.lorvaren.fqls.user.ui.activity.my.setting;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.ui.fragment.CertificationFragment;
import com.lorvaren.fqls.user.ui.fragment.NotCertifiedFragment;
import com.lorvaren.fqls.user.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerifiedActivity extends BaseActivity {
    private int currentType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_verified;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupToolbar(AppUtils.getString2(R.string.title_verified));
        // The launching intent must carry an extras bundle for getExtras to return one; a missing
        // key reads as 0 through getInt, which matches neither case.
        currentType = getIntent().getExtras().getInt(IntentKeys.type);
        switch (currentType) {
            case 1:
                showNotCertifiedFragment(null);
                break;
            case 2:
                showCertificationFragment(null);
                break;
        }
    }

    @Override
    protected void onStart() {
        // The isRegistered check avoids a second register call, which EventBus rejects, when
        // onStart runs again after the screen returns from the background; registration lasts
        // until onDestroy, so events still arrive while the activity is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    private void showNotCertifiedFragment(Bundle bundle) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, NotCertifiedFragment.newInstance(bundle)).commit();
    }

    /**
     * replace removes whatever fragment the frame holds, so switching here discards a
     * NotCertifiedFragment that was showing.
     */
    private void showCertificationFragment(Bundle bundle) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, CertificationFragment.newInstance(bundle)).commit();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message message) {
        // Other what values are ignored; for 10005 the obj must be a Bundle or null, or the cast
        // throws ClassCastException.
        switch (message.what) {
            case 10005:
                showCertificationFragment((Bundle) message.obj);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
