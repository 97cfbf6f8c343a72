/*
 * Shows the about screen. Each of its two rows opens RichTextActivity, passing a number under
 * IntentKeys.type that tells it which content to show: 5 for the version notes row and 6 for the
 * contact us row.
 */
package com.lorvaren.fqls.user.ui.activity.my.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.ui.activity.RichTextActivity;

public class AboutFqActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_fq;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        setupToolbar(AppUtils.getString2(R.string.title_about_fq));

    }

    @OnClick({R.id.cil_version_introduce, R.id.cil_contact_us})
    public void onClick(View view) {

        // Built before the switch so both cases share the one startActivity call below and differ
        // only in the type extra.
        Intent intent = new Intent(this, RichTextActivity.class);
        switch (view.getId()) {
            case R.id.cil_version_introduce:// 版本说明
                intent.putExtra(IntentKeys.type, 5);
                break;
            case R.id.cil_contact_us:// 联系我们
                intent.putExtra(IntentKeys.type, 6);
                break;
            default:
                break;
        }
        // For an id outside the two cases, this still starts RichTextActivity, but with no type
        // extra.
        startActivity(intent);
    }
}
