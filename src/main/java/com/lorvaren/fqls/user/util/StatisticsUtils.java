/*
 * Sends one analytics event through MobclickAgent with the application context, carrying a single
 * attribute.
 */
package com.lorvaren.fqls.user.util;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class StatisticsUtils {

    /**
     * Records an analytics event: the category is the event id, the action the key and the label
     * its value.
     */
    public static void onEvent(String category, String action, String label) {
        Map<String, String> map = new HashMap<>();
        // One attribute per event: onEvent("coupon", "tab", "used") records event coupon with
        // tab=used.
        map.put(action, label);
        MobclickAgent.onEvent(AppUtils.getContext(), category, map);
    }
}
