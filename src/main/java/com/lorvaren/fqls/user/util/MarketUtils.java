/*
 * Helps send the user to an app-store page for an update. It offers a fixed list of known store
 * package names and a query for installed apps that declare the app-market category. It can also
 * launch one store's details page for a package. A numeric comparison of dotted version strings
 * tells whether the second version is newer than the first.
 */
package com.lorvaren.fqls.user.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketUtils {
    // 各大主要应用商店的包名
    public static List<String> getMarketPackages() {
        // A new mutable list is built on every call, so callers may modify it freely.
        List<String> marketPackages = new ArrayList<String>();
        marketPackages.add("com.tencent.android.qqdownloader"); // 应用宝
        marketPackages.add("com.meizu.mstore"); // 魅族应用商店
        marketPackages.add("com.qihoo.appstore"); // 360手机助手
        marketPackages.add("com.baidu.appsearch"); // 百度手机助手
        marketPackages.add("com.xiaomi.market"); // 小米应用商店
        marketPackages.add("com.huawei.appmarket"); // 华为应用商店
        marketPackages.add("com.wandoujia.phoenix2"); // 豌豆荚
        marketPackages.add("com.oppo.market"); // OPPO应用商店
        return marketPackages;
    }
    /**
     * 获取本机安装的应用商店的包名，没有时返回null
     */
    public static List<String> getInstalledMarkets(Context mContext){
        //有些应用商店虽然安装了，但是不在上面列表中，这个方法可以找到它们
        List<String> searchMarketPkgNames = null;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        // ACTION_MAIN with CATEGORY_APP_MARKET matches store apps by their declared category,
        // including stores not in getMarketPackages.
        intent.addCategory(Intent.CATEGORY_APP_MARKET);
        PackageManager pManager = mContext.getPackageManager();
        List<ResolveInfo> infos = pManager.queryIntentActivities(intent, 0);
        if (infos != null && infos.size() > 0) {
            searchMarketPkgNames = new ArrayList<>();
            for (int i = 0; i < infos.size(); i++) {
                String s = infos.get(i).activityInfo.packageName;
                searchMarketPkgNames.add(s);
            }
        }
        // Returns null, not an empty list, when no store is found, so callers must null-check; a
        // store with several matching activities appears once per activity.
        return searchMarketPkgNames;
    }


    /**
     * 打开本地安装的应用商店
     */
    public static void openMarket(Context mContext, String packname, String pkgnameofmarket){
        if (packname == null || pkgnameofmarket == null) {
            return;
        }
        Uri uri = Uri.parse("market://details?id=" + packname);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        //不用指明包名就会有一个应用选择窗口
        intent.setPackage(pkgnameofmarket);
        // NEW_TASK lets a non-Activity context start the store; if pkgnameofmarket has no activity
        // for this URI, startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 比较版本号
     */
    public static boolean isUpdateAvailable(String oldData, String newData) {
        boolean isUpdate = false;
        // Null or empty input on either side returns false without comparing.
        if (!TextUtils.isEmpty(oldData) && !TextUtils.isEmpty(newData)) {
            // replace strips every V, so "V1.2.0" and "1.2.0" compare the same.
            String oldVersion = oldData.replace("V", "");
            String newVersion = newData.replace("V", "");

            String[] oldVersionArr = oldVersion.split("\\.");// 将字符串分割为字符串数组
            String[] newVersionArr = newVersion.split("\\.");// Java中“.”属于特殊字符,需要用“\\”转义
            // With equal segment counts, the first differing segment decides, compared as
            // integers: old 1.9 and new 1.10 gives true because 10 > 9, and all segments equal
            // gives false.
            if (newVersionArr.length == oldVersionArr.length) {
                for (int i = 0; i < newVersionArr.length; i++) {
                    // A segment that is not a plain integer makes Integer.valueOf throw
                    // NumberFormatException.
                    if (Integer.valueOf(newVersionArr[i]) > Integer.valueOf(oldVersionArr[i])) {
                        isUpdate = true;
                        break;
                    } else if (Integer.valueOf(newVersionArr[i]) < Integer.valueOf(oldVersionArr[i])) {
                        break;
                    }
                }
            } else {
                boolean isOlder = false;
                // With different counts, the shared leading segments are compared first, as in the
                // equal-length case.
                int minLength = oldVersionArr.length < newVersionArr.length ? oldVersionArr.length : newVersionArr.length;
                for (int i = 0; i < minLength; i++) {//前几位比较
                    if (Integer.valueOf(newVersionArr[i]) > Integer.valueOf(oldVersionArr[i])) {
                        isUpdate = true;
                        break;
                    } else if (Integer.valueOf(newVersionArr[i]) < Integer.valueOf(oldVersionArr[i])) {
                        isOlder = true;
                        break;
                    }
                }
                // If the shared segments tie, the longer new version wins: old 1.2 and new 1.2.1
                // gives true, while old 1.2.1 and new 1.2 gives false.
                if (!isUpdate && !isOlder && newVersionArr.length > oldVersionArr.length) {//最后位比较
                    isUpdate = true;
                }
            }
        }
        return isUpdate;
    }

}
