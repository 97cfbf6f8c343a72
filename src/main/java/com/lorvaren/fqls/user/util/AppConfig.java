/*
 * Holds process-wide static settings: the app type, a flag for coupon navigation, and the server
 * configuration cached after its first successful fetch. getConfig blocks the calling thread until
 * a worker thread finishes a synchronous Retrofit call, then keeps the result for later calls.
 * getApiName passes keys through unchanged, and eventMap builds one-entry attribute maps.
 */
package com.lorvaren.fqls.user.util;

import com.lorvaren.fqls.user.bean.vo.init.ConfigVO;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.api.ApiService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;

/**
 * App-wide settings of the older screens: the API names, the server's settings (fetched once) and
 * analytics event maps.
 */
public class AppConfig {

    /** 1 is the FQ app, whose coupons have their own background. */
    public static int APP_TYPE = 1;

    /** Set when the user leaves the coupons to use one on the home screen. */
    public static boolean goToUseCoupon = false;

    /**
     * Null until a fetch succeeds; a failed fetch leaves it null, so the next getConfig call
     * fetches again.
     */
    private static ConfigVO config;

    /**
     * The name an ApiService call goes to (its path api/app/{name}), e.g. "FQ_SEND_SMS".
     */
    public static String getApiName(String key) {
        // The key itself is the name sent, so callers and the server must agree on the key text.
        return key;
    }

    /**
     * The server's settings. The first call fetches them on a worker thread and waits for them;
     * later calls answer from memory. A failed fetch gives empty settings and is tried again next
     * time.
     */
    public static ConfigVO getConfig() {
        if (config == null) {
            FutureTask<ConfigVO> fetch = new FutureTask<>(() -> RetrofitClient.getInstance().create(ApiService.class)
                    .getConfig(new HashMap<String, String>(), getApiName("FQ_GET_CONFIG")).execute().body().getConfig());
            new Thread(fetch).start();
            try {
                // get waits for the worker thread; any exception from the call arrives here
                // wrapped, and the caller gets a fresh empty ConfigVO that is not cached.
                config = fetch.get();
            } catch (Exception e) {
                LogUtil.print("config not loaded: " + e);
                return new ConfigVO();
            }
        }
        return config;
    }

    /** An analytics event's attributes: one key and its value. */
    public static Map<String, String> eventMap(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
