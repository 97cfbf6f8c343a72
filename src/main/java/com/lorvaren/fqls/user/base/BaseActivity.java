/*
 * Base for the app's activities: onCreate locks portrait, records the page in ActivityStack, wraps
 * the subclass layout in a shared StatusLayout, binds views and runs the init hooks, then
 * registers a receiver for the forced-offline broadcast. A toolbar set up by setupToolbar shares
 * its state with the title setters and with showError, which keeps the toolbar views out of the
 * error screen. Being kicked offline arrives either as that broadcast or as an EventBus Message,
 * and both end in the same non-cancellable dialog that leads to login. onDestroy undoes the
 * receiver and EventBus registrations.
 */
package com.lorvaren.fqls.user.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceVO;
import com.lorvaren.fqls.user.tim.TIMHelper;
import com.lorvaren.fqls.user.util.ActivityStack;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.LogUtil;
import com.lorvaren.fqls.user.util.PermissionUtil;
import com.lorvaren.fqls.user.widget.StatusLayout;
import com.lorvaren.fqls.user.widget.slideback.SlideBackActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 所有Activity基类
 */
public abstract class BaseActivity extends SlideBackActivity {

    /**
     * Static, so it is shared by all subclasses and holds the simple class name of whichever page
     * ran onCreate last.
     */
    protected static String tag;
    protected Activity activity;
    /**
     * Both names point to the same activity instance, assigned together in onCreate.
     */
    protected Context context, mContext;

    /**
     * Created and registered in onCreate and unregistered in onDestroy, so each live page owns
     * exactly one receiver.
     */
    private MyBroadcast offlineReceiver; // 下线的广播接收者

    protected StatusLayout statusLayout; // 统一布局

    // 初始化数据; 旧版页面把同一个钩子写作 initView/init/initPage/initialize/initViews
    public void initData(@Nullable Bundle savedInstanceState) {
        // The five hooks always run in this fixed order, so a page that overrides more than one of
        // them gets them called one after another.
        initView(savedInstanceState);
        init(savedInstanceState);
        initPage(savedInstanceState);
        initialize(savedInstanceState);
        initViews(savedInstanceState);
    }

    public void initView(@Nullable Bundle savedInstanceState) {
    }

    public void init(@Nullable Bundle savedInstanceState) {
    }

    public void initPage(@Nullable Bundle savedInstanceState) {
    }

    public void initialize(@Nullable Bundle savedInstanceState) {
    }

    public void initViews(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The orientation and the no-title feature are set before super.onCreate and
        // setContentView, because a window feature cannot be requested once content has been
        // added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        tag = this.getClass().getSimpleName();
        // 压入栈
        ActivityStack.getInstance().push(this);
        // The page is pushed onto ActivityStack before super.onCreate runs.
        super.onCreate(savedInstanceState);
        activity = this;
        context = mContext = this;

        // The content must be set before ButterKnife.bind, which looks up the annotated views in
        // it, and binding comes before initData so the hooks see bound fields.
        setContentView(createStatusView());
        // 控件注解
        ButterKnife.bind(this);
        // 初始化数据
        initData(savedInstanceState);

        // 在别处登录，接收服务器返回的通知  被踢下来的广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lorvaren.fqls.user.mybroadcast"); // 只有持有相同的action的接受者才能接收此广播
        // The receiver is an inner class, so it can show the dialog on this activity.
        offlineReceiver = new MyBroadcast();
        registerReceiver(offlineReceiver, filter, "com.lorvaren.fqls.user.permission.OFFLINE", null); // 只收本应用(同签名)发出的广播
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session tracking is paired with onResume below; both are called on every page.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    // 内容布局的资源id, 0 表示没有; 旧版页面把同一个钩子写作 createContentView
    public int getLayoutId() {
        // Returns createContentView's value, so a page can override either method; 0 makes
        // createStatusView add nothing.
        return createContentView();
    }

    public int createContentView() {
        return 0;
    }

    /**
     * Stays null until setupToolbar runs; setTitleText, setTitleColor and getContentRoot check it
     * to tell whether this page has a toolbar.
     */
    private Toolbar toolbar;

    public Toolbar setupToolbar(String titleString) {
        // The content layout must contain toolbar, txt_title_title and img_title, or the lookups
        // below return null.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar); // Sets the Toolbar to act as the ActionBar for this Activity window.
        final ActionBar actionBar = getSupportActionBar();// 得到ActionBar：
        if (actionBar != null) {
            // The built-in ActionBar title is hidden because the title is drawn by txt_title_title
            // or img_title instead.
            actionBar.setDisplayShowTitleEnabled(false);
        }

        if (titleString != null) { // 标题
            TextView title = (TextView) findViewById(R.id.txt_title_title);
            title.setText(titleString);
        } else {
            // A null title shows the image title and hides the text one; an empty string still
            // counts as text.
            findViewById(R.id.img_title).setVisibility(View.VISIBLE); // 显示图片标题
            findViewById(R.id.txt_title_title).setVisibility(View.GONE);
        }

        toolbar.setNavigationIcon(R.mipmap.ic_back); // 代码设置返回按钮
        toolbar.setNavigationOnClickListener(new View.OnClickListener() { // 返回事件
            @Override
            public void onClick(View v) {
                // The back arrow goes through clearPreviousActivity, so a page can override that
                // one method to change what back does.
                clearPreviousActivity();
            }
        });

        return toolbar;
    }

    public void setTitleText(String titleString) {
        // Does nothing until setupToolbar has assigned the toolbar.
        if (toolbar != null) {
            if (titleString != null) { // 标题
                findViewById(R.id.img_title).setVisibility(View.GONE);
                findViewById(R.id.txt_title_title).setVisibility(View.VISIBLE);
                TextView title = (TextView) findViewById(R.id.txt_title_title);
                title.setText(titleString);
            } else {
                findViewById(R.id.img_title).setVisibility(View.VISIBLE); // 显示图片标题
                findViewById(R.id.txt_title_title).setVisibility(View.GONE);
            }
        }
    }

    public void setTitleColor(int color) {
        if (toolbar != null) {
            TextView title = (TextView) findViewById(R.id.txt_title_title);
            title.setTextColor(color);
        }
    }

    // 用于处理返回的业务逻辑
    protected void clearPreviousActivity() {
        // Default back behaviour just closes this page.
        finish();
    }

    /**
     * 被包裹的view
     */
    protected View createStatusView() {

        // Inflated without a parent, and it becomes the whole window content through
        // setContentView.
        statusLayout = (StatusLayout) LayoutInflater.from(this).inflate(R.layout.layout_status_view, null);

        int id = getLayoutId();
        // With a layout id of, say, R.layout.x, that layout is inflated and added filling the
        // StatusLayout; with 0, the StatusLayout is left empty.
        if (id != 0) {
            View contentView = LayoutInflater.from(this).inflate(id, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            statusLayout.addView(contentView, params);
        }
        return statusLayout;
    }

    /**
     * 展示错误信息  先 改 返回内容的时候 toolbar不变颜色
     *
     * @param onClickListener
     */
    protected void showError(View.OnClickListener onClickListener) {
        // When no toolbar was set up, getContentRoot returns null, so showStatusLayout falls back
        // to statusLayout.showError.
        showStatusLayout(null, null, null, null, onClickListener, getContentRoot());
    }

    protected void showStatusLayout(Drawable background, String city, String title, String tip,
                                    final View.OnClickListener onClickListener,
                                    List<Integer> excludeIds) {
        // A null or empty list both take the plain showError path; only a list with ids goes to
        // showStatus.
        if (excludeIds != null && excludeIds.size() > 0) {
            statusLayout.showStatus(background, city, title, tip, onClickListener, excludeIds);
        } else {
            statusLayout.showError(onClickListener);
        }
    }

    /**
     * 除去 toolbar外 layoutStatus view显示layout的 id
     */
    private List<Integer> getContentRoot() {

        // 判断 当前是一个返回的页面
        List<Integer> excludeIdList;
        // The ids collected here are passed as excludeIds to StatusLayout.showStatus: the toolbar
        // container and toolbar always, then each title view only if it is currently visible.
        if (toolbar != null) {
            excludeIdList = new ArrayList<>();
            excludeIdList.add(R.id.llt_toolbar);
            excludeIdList.add(R.id.toolbar);
            TextView title = (TextView) findViewById(R.id.txt_title_title); // 标题

            if (title.getVisibility() == View.VISIBLE) {
                // For example, after setupToolbar("Orders") the text title is visible and the
                // image is gone, so the list gets llt_toolbar, toolbar and txt_title_title, plus
                // txt_title_left if that one is shown.
                excludeIdList.add(R.id.txt_title_title); // 标题
            }
            TextView txt_title_right = (TextView) findViewById(R.id.txt_title_left); // 标题
            if (txt_title_right.getVisibility() == View.VISIBLE) {
                excludeIdList.add(R.id.txt_title_left); // 标题
            }

            ImageView right = (ImageView) findViewById(R.id.img_title); // 标题
            if (right.getVisibility() == View.VISIBLE) {
                excludeIdList.add(R.id.img_title); // 标题
            }
            return excludeIdList;
        }

        // A null result means the page has no toolbar.
        return excludeIdList = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 控制键盘的隐藏与显示
        if (getCurrentFocus() != null) {
            // When a view holds focus, the touch only hides the keyboard and its result is
            // returned, so super.onTouchEvent is not called for that event.
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtil sees the result before the framework handler runs.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and before the receiver is unregistered.
        ActivityStack.getInstance().setCurrentActivity(this);

        // 释放广播接收者
        unregisterReceiver(offlineReceiver);
        // Guarded by isRegistered, so it can run here whether or not the subclass ever called
        // registerEventBus.
        unregisterEventBus();
    }

    // 接收广播后获取的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message message) {
        // Delivered on the main thread and only after registerEventBus has been called; codes
        // other than 10106 are ignored.
        switch (message.what) {
            case 10106: // 被踢下线
                getPreviousActivity();
                break;
        }
    }

    // 接收到广播 消息的处理方法
    private void getPreviousActivity() {
        // The dialog cannot be dismissed with back or by touching outside, so its single button,
        // which opens the login page through AppUtils.gotoLogin, is the only way out.
        new AlertDialog.Builder(this)
                .setTitle(AppUtils.getString2(R.string.dialog_title))
                .setMessage(AppUtils.getString2(R.string.dialog_content_kicked_off))
                .setCancelable(false)
                .setPositiveButton(AppUtils.getString2(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转到登录页面
                        AppUtils.gotoLogin(activity, true); // 跳转
                    }
                })
                .create()
                .show();
    }

    protected void registerEventBus() {
        // The isRegistered check means calling this more than once registers the page only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // 窗口设置, 在 super.onCreate 之前调用
    protected void setStatusBarTranslucent(boolean translucent) {
        // Sets or clears the translucent status bar flag on this activity's window through
        // setWindowFlag.
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, translucent);
    }

    protected void setFullScreen(boolean fullScreen) {
        setWindowFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN, fullScreen);
    }

    /**
     * on adds the flag to the window and off clears it; the other window flags are left as they
     * are.
     */
    private void setWindowFlag(int flag, boolean on) {
        if (on) {
            getWindow().addFlags(flag);
        } else {
            getWindow().clearFlags(flag);
        }
    }

    protected void setSwipeBackEnabled(boolean enabled) {
        // Turns slide-to-go-back on or off through SlideBackActivity.
        setSlideEnabled(enabled);
    }

    // 子类可覆盖的钩子: 页面刷新、初始化完成、页面恢复、退出登录、订单结束
    protected void refreshView() {
    }

    /**
     * Like refreshView, these hooks are empty here and nothing in this class calls them.
     */
    protected void onInitFinished() {
    }

    protected void onPageResume() {
    }

    protected void onLoggedOut() {
    }

    protected void onOrderEnded() {
    }

    protected void onConsultFinished() {
    }

    protected void onOrderFinished() {
    }

    // 即时语音订单的通知, 子类可覆盖
    public void onInstantVoice(InstantvoiceVO instantvoiceVO) {
    }

    /**
     * 接受广播者
     */
    public class MyBroadcast extends BroadcastReceiver { //在别处登录，接收服务器返回的通知

        @Override
        public void onReceive(final Context context, final Intent intent) {

            // Each page that is still alive has its own receiver, so this runs once for every open
            // page that receives the broadcast.
            LogUtil.log("test", "接收到了下线的通知!!!!!!!!!");

            // 当自己的Imsdk账号下线的时候退出
            TIMHelper.logout2();

            // 新页面展示信息
            getPreviousActivity();
        }
    }
}
