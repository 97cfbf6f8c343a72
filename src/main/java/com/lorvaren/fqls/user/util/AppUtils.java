/*
 * Collects static helpers that resolve resources through the application context from
 * BaseApplication, validate phone and password input, and navigate to the main or login screen.
 * Validators show a toast through ToastUtil on failure and return false, so callers only branch on
 * the result. Both navigation helpers first finish every activity tracked by ActivityStack, then
 * launch their target with FLAG_ACTIVITY_CLEAR_TOP. gotoLogin also clears the stored login state
 * before launching.
 */
package com.lorvaren.fqls.user.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseApplication;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.ui.activity.MainActivity;
import com.lorvaren.fqls.user.ui.activity.login.LoginActivity;

/**
 * APP工具类
 */

public class AppUtils {
    //密码验证
    public static String PASSWORD_REGEX = "[0-9A-Za-z]{6,16}$";

    /**
     * Every resource helper below goes through this application context, so they can be called
     * from code that holds no Activity.
     */
    public static Context getContext() {
        return BaseApplication.getContext();
    }

    public static Resources getResources2() {
        return getContext().getResources();
    }

    public static String getString2(int id) {
        return getResources2().getString(id);
    }

    public static String getString(int id) {
        return getString2(id);
    }

    public static String[] getStringArray2(int id) {
        return getResources2().getStringArray(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    public static View inflate2(int id) {
        return View.inflate(getContext(), id, null);
    }

    /**
     * 判断手机格式是否正确
     */
    public static boolean checkPhone(String phone) {
        boolean result = false;
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(getContext(), getString2(R.string.toast_please_input_phone));
        } else if (phone.length() != 11) {
            ToastUtil.show(getContext(), getString2(R.string.toast_please_input_correct_phone));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 判断密码长度是否符合
     */
    public static boolean checkPassword(String password) {
        boolean result = false;
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(getContext(), getString2(R.string.toast_please_input_password));
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtil.show(getContext(), getString2(R.string.toast_please_input_correct_pwd));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 判断密码规则是否符合
     */
    public static boolean checkPasswordRegex(String password) {
        boolean result = false;
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(getContext(), getString2(R.string.toast_please_input_password));
        } else if (!password.matches(PASSWORD_REGEX)) {
            ToastUtil.show(getContext(), getString2(R.string.toast_please_input_correct_pwd));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 沉浸式状态栏（透明状态栏）
     */
    public static void setStatusBarTransparent(Activity activity) {
        //过滤系统版本
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //如果需要填充布局到状态栏，在xml文件中给布局加上  android:fitsSystemWindows=”true“属性即可
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            //如果需要填充布局到状态栏，在xml文件中给布局加上  android:fitsSystemWindows=”true“属性即可
        }
    }

    /**
     * 创建空布局
     */
    public static View createEmptyView(Context context, RecyclerView mRecyclerView) {
        // A null text and a -1 image are sentinels meaning keep the defaults from the view_empty
        // layout.
        return createEmptyView(context, mRecyclerView, null, -1);
    }

    public static View createEmptyView(Context context, RecyclerView mRecyclerView, String txt) {
        return createEmptyView(context, mRecyclerView, txt, -1);
    }

    public static View createEmptyView(Context context, RecyclerView mRecyclerView, String txt, int res) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The RecyclerView's parent supplies layout params, but attachToRoot is false, so the
        // caller must attach the returned view itself.
        View view = inflater.inflate(R.layout.view_empty, (ViewGroup) mRecyclerView.getParent(), false);
        if (txt != null) {
            ((TextView) view.findViewById(R.id.txt_empty)).setText(txt);
        }
        if (res != -1) {
            ((ImageView) view.findViewById(R.id.img_empty)).setImageResource(res);
        }
        return view;
    }

    /**
     * 跳【主页】
     */
    public static void gotoMain(Context context) {
        // Finishing tracked activities first means none of them remain behind MainActivity once it
        // starts.
        ActivityStack.getInstance().finishAll();
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The context must be an Activity, because it is cast and finished right after this call.
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * 跳【登录】
     */
    public static void gotoLogin(Context context, boolean finishCurActivity) {
        ActivityStack.getInstance().finishAll();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            // A non-Activity context needs a new task to start an activity; setFlags also replaces
            // the CLEAR_TOP flag added above, leaving only NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Login state is reset and the saved user removed before LoginActivity starts, so the new
        // screen opens without the old session.
        PreferenceUtils.putValue(context, IntentKeys.isLogin, false);
        PreferenceUtils.removeValue(context, IntentKeys.user);
        context.startActivity(intent);
        // Finishing is optional and only possible when the context is an Activity.
        if (finishCurActivity && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 根据类型获取服务名称，1 和 2 以外的类型返回空字符串
     */
    public static String getServiceName(String type) {
        // Constant-first equals makes a null type fall through to the empty string rather than
        // throw.
        if ("1".equals(type)) {
            return getString2(R.string.timely_voice);
        } else if ("2".equals(type)) {
            return getString2(R.string.net_about_lawyers);
        }
        return "";
    }

    /**
     * null to ""
     */
    public static String nullToEmpty(String data) {
        if (data == null) {
            return "";
        }
        return data;
    }
}
