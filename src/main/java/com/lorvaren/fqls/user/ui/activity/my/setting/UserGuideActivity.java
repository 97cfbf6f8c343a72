/*
 * Shows the user guide screen, whose two rows both open RichTextActivity and differ only in the
 * type extra: 2 for cil_speech and 3 for cil_lawyers.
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
import com.lorvaren.fqls.user.ui.activity.RichTextActivity;
import com.lorvaren.fqls.user.util.AppUtils;

public class UserGuideActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_guide;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupToolbar(AppUtils.getString2(R.string.title_user_guide));
    }


    @OnClick({R.id.cil_speech,
            R.id.cil_lawyers})
    public void onClick(View view) {
        // The intent is built before the switch so both rows share one launch; an id outside the
        // two cases falls to default and still starts RichTextActivity, with no type extra.
        Intent intent=new Intent(this,RichTextActivity.class);
        switch (view.getId()) {
            case R.id.cil_speech: {
                intent.putExtra( IntentKeys.type,2);
                break;
            }
            case R.id.cil_lawyers: {
                intent.putExtra( IntentKeys.type,3);
                break;
            }
            default:
                break;
        }
        startActivity(intent);
    }

}
