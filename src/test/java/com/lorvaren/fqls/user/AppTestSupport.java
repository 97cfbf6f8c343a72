/*
 * Gives all tests one backend and resets the app's static state before each test. Its helpers
 * drive the app: waitUntil pumps the main looper until a condition holds, next and launch turn
 * started intents into live activities, signIn puts an account on both the backend and the device,
 * and texts lists what a screen shows. Tests combine them: act on a view, wait, then assert on the
 * backend's store or on the next started intent.
 */
package com.lorvaren.fqls.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.ui.activity.MainActivity;
import com.lorvaren.fqls.user.constant.AppState;
import com.lorvaren.fqls.user.util.ActivityStack;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.LocationHelper;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.netease.nim.uikit.business.session.activity.CommonDialog;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.tencent.mm.pay.WXPay;
import com.lorvaren.fqls.user.util.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.Backend;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend replacement, started in-process on a free
 * port of 127.0.0.1 with the app's server setting pointed at it.
 */
public abstract class AppTestSupport {

    /**
     * Static, so it outlives single tests; its store keeps earlier tests' data, which is why tests
     * always make fresh phone numbers.
     */
    protected static Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Retrofit and OkHttp pick their Android behaviour (callbacks on the main thread) by this
        // property, as they do on a device; Robolectric's JVM would otherwise call back on
        // OkHttp's own threads.
        System.setProperty("java.vm.name", "Dalvik");
        // Only the first test starts the backend and sets the server property; later tests reuse
        // both.
        if (backend == null) {
            backend = new Backend(0).start();
            System.setProperty("api.base.url", backend.url());
        }
        // ButterKnife ignores clicks until a posted runnable re-enables them; a test that ended
        // before the main looper ran it must not leave the next test's clicks ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Each test is a fresh start of the app: no subscribers or activities left from the last.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Clears the app's singletons and its held toast, dialog and location helper so none of
        // them refers to the last test's activities. The payment classes also lose any preset
        // result, so a payment no test has prepared gets its default answer.
        ReflectionHelpers.setStaticField(ActivityStack.class, "activityStack", null);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AppTestSupport.class.getClassLoader(),
                "com.lorvaren.fqls.user.widget.slideback.ActivityStack"), "activities", new java.util.LinkedList<>());
        ReflectionHelpers.setStaticField(ToastUtil.class, "toast", null);
        ReflectionHelpers.setStaticField(LoadingDialog.class, "dialog", null);
        ReflectionHelpers.setStaticField(CommonDialog.class, "instance", null);
        ReflectionHelpers.setStaticField(LocationHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(PayTask.class, "nextResultStatus", null);
        ReflectionHelpers.setStaticField(WXPay.class, "nextResult", null);
        // Static flags go back to their start values as well.
        AppState.isReady = false;
        P2PMessageActivity.isShowing = false;
    }

    /**
     * Runs the main looper until the condition holds (server answers arrive on other threads); its
     * clock moves on as the real one does, so that layout passes and timers run as on a device.
     */
    public static void waitUntil(BooleanSupplier condition) {
        // Real time bounds the wait at 15 seconds, after which the test fails instead of hanging.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Each round moves the looper's clock by 10 ms and sleeps 10 ms of real time so server
            // threads can post their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever is due once the condition holds, so callbacks posted together with it are
        // done before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, asserted to be of this class, brought up to resumed. */
    public static <T extends Activity> T next(Class<T> expected) {
        // getNextStartedActivity takes the intent off the queue, so a second call sees the one
        // after it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the app's own intent,
        // extras included.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Counter added into phone numbers so two sign-ins in one run never share a number.
     */
    private static int phones = 0;

    /**
     * A new account on the backend, signed in and stored on the device as the login screen stores
     * it (its own test covers that screen), with the intro already seen.
     */
    public static Store.User signIn() {
        // The counter plus the nanosecond clock's last three digits times 10000, padded to eight
        // digits: counter 1 with digits 42 gives 420001, so the phone is 13900420001.
        String phone = String.format("139%08d", ++phones + (int) (System.nanoTime() % 1000) * 10000);
        Store.User user;
        // The backend serves requests on other threads, so the store is touched only under its
        // lock.
        synchronized (backend.store) {
            user = backend.store.addUser(phone, "abc12345");
            backend.store.login(user);
        }
        PreferenceUtils.putValue(RuntimeEnvironment.getApplication(), IntentKeys.isFirstLogin, false);
        PreferenceUtils.putValue(RuntimeEnvironment.getApplication(), IntentKeys.isLogin, true);
        // A round trip through the backend's Gson turns the store's user into the app's UserBean
        // by matching field names.
        PreferenceUtils.putUser(RuntimeEnvironment.getApplication(), IntentKeys.user,
                Backend.GSON.fromJson(Backend.GSON.toJson(user), UserBean.class));
        return user;
    }

    /** Signs a new user in and starts the app: the launcher routes to the home screen. */
    public static MainActivity startSignedIn() {
        signIn();
        // launch fails unless the splash screen starts the home screen.
        return launch(MainActivity.class);
    }

    /** Starts the app as the launcher does and returns the screen it routes to. */
    public static <T extends Activity> T launch(Class<T> expected) {
        // setup runs the splash activity's start-up; next then checks and opens the intent it
        // started.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next(expected);
    }

    /** The texts of the visible views under this one, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is invisible or gone hides its whole subtree, so none of its texts are
        // listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so their labels are listed too; empty texts add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
