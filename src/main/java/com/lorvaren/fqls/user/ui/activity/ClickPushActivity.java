/*
 * Routes a tapped push notification to a screen in the app. onCreate reads the JSON in the
 * "custom" intent extra into a PushDataBean and passes it to handlePush. handlePush chooses a
 * target from the custom content's type string. For several types it reopens whichever activity is
 * on top of ActivityStack when the app is alive, and otherwise falls back to MainActivity.
 * onResume then uses the skipFirstResume flag so that this screen closes itself the next time it
 * comes back to the foreground.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.SplashActivity;
import com.lorvaren.fqls.user.base.BaseApplication;
import com.lorvaren.fqls.user.bean.PushDataBean;
import com.lorvaren.fqls.user.util.ActivityStack;
import com.lorvaren.fqls.user.util.GsonUtils;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.umeng.message.UmengNotifyClickActivity;

public class ClickPushActivity extends UmengNotifyClickActivity {
    private Context context;
    /**
     * Set to false by the first onResume, which follows onCreate directly, so only a later resume
     * (the user returning to this screen) reaches the finish branch.
     */
    private boolean skipFirstResume = true;     //是否跳过第一次OnResume的标记
    private static String TAG = ClickPushActivity.class.getName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
        // The payload arrives as a JSON string; Gson returns null for a null string, and
        // handlePush treats a null bean as an empty type.
        String message = getIntent().getStringExtra("custom");
        PushDataBean pushDataBean = GsonUtils.createGson().fromJson(message,PushDataBean.class);

        // The application context is used for every launch, which is why each Intent below adds
        // FLAG_ACTIVITY_NEW_TASK, since Android requires it when starting an activity from a
        // non-activity context.
        context = getApplicationContext();

        handlePush(pushDataBean);
    }
    private void handlePush(PushDataBean pushDataBean){

        //检测app是否是存活状态，未存活则打开app
        final int appIsAlive = BaseApplication.isAppAlive(context, "com.lorvaren.fqls.user");

        // Any missing level (bean, custom content or type) becomes "", which no case matches, so
        // it goes to the default branch.
        String type = pushDataBean == null || pushDataBean.getCustom_content() == null
                || pushDataBean.getCustom_content().getType() == null
                ? "" : pushDataBean.getCustom_content().getType();
        LogUtil.e(TAG,type);
        //根据类型进行不同的跳转
        switch(type){

            // This type, and the audit_success, audit_fail and evaluate types below, launch
            // nothing; the user only sees this activity.
            case "instantvoice"://即时语音
                break;
            case "graphicConsult": //图文咨询
                Intent intent6;
                // The activity count check keeps currentActivity() from being called on an empty
                // stack; a nonzero isAppAlive result alone is not enough.
                if(appIsAlive != 0 && ActivityStack.getInstance().getActivityCount() != 0){
                    intent6 = new Intent(context, ActivityStack.getInstance().currentActivity().getClass());
                }else{
                    intent6 = new Intent(context, MainActivity.class);
                }
                intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent6);
                break;
            case "message": //会话
                Intent intent5;
                if(appIsAlive != 0 && ActivityStack.getInstance().getActivityCount() != 0){
                    // When the chat screen is flagged as showing, it is targeted directly instead
                    // of whatever class is on top of the stack.
                    if(P2PMessageActivity.isShowing){
                        intent5 = new Intent(context, P2PMessageActivity.class);
                    }else {
                        intent5 = new Intent(context, ActivityStack.getInstance().currentActivity().getClass());
                    }
                }else{
                    intent5 = new Intent(context, MainActivity.class);
                }
                intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent5);
                break;
            case "account":
                Intent intent = new Intent(context, MyBalanceActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case "link": // 链接
                // The type can only be "link" when getCustom_content() returned non-null, so the
                // source value is read without a null check and passed as the page to open.
                BrowseActvity.start(context,pushDataBean.getCustom_content().getSource(),"");
                break;
            case "audit_success": //审核成功-------------
                break;
            case "audit_fail": //审核失败-------------
                break;
            case "evaluate": //评价信息-----------
                break;
            case "graphicConsult_tips"://图文咨询提醒
                Intent intent7 = new Intent(context, MessageActivity.class);
                intent7.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent7);
                break;
            default:
                Intent intent1;
                if(appIsAlive != 0 && ActivityStack.getInstance().getActivityCount() != 0){
                    intent1 = new Intent(context, ActivityStack.getInstance().currentActivity().getClass());
                }else{
                    intent1 = new Intent(context, MainActivity.class);
                }
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
                break;
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        if (skipFirstResume) {
            skipFirstResume = false;
        }else{
            // If ActivityStack reports the app is not running, the splash screen is started so the
            // user is not left with nothing underneath; either way this activity then closes.
            if(!ActivityStack.getInstance().isAppRunning()){
                Intent intent = new Intent(this,SplashActivity.class);
                startActivity(intent);
            }
            finish();
        }

    }
}
