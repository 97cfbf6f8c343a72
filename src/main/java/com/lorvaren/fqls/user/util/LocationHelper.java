/*
 * Wraps the Baidu location SDK as a lazily created, synchronized singleton built on the
 * application context. requestLocation checks connectivity, stores the caller's callback, starts
 * the LocationClient if needed and asks for a fix, and results arrive in LocationReceiver. A
 * network-based fix is passed to the callback and then stopLocation shuts the client down. A GPS
 * fix starts a reverse geocode request, and a fix without a city reports failure. The callback,
 * client and GeoCoder are shared fields, so a new request replaces the previous callback.
 */
package com.lorvaren.fqls.user.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseApplication;

public class LocationHelper {
    private static LocationHelper instance = null;
    private GeoCoder geoCoder = null;
    private LocationClient locationClient = null;
    /**
     * Created once with the helper and registered on the client during option setup, so every fix
     * is routed to LocationReceiver.
     */
    private BDLocationListener locationListener = new LocationReceiver();
    private Context context = null;
    /**
     * Holds only the latest caller's callback; it is replaced by each requestLocation call that
     * passes the network check.
     */
    private LocationHelper.LocationCallback callback = null;

    private LocationHelper() {
        this.context = BaseApplication.getContext();
        if (locationClient == null) {
            initLocationClient();
        }
    }

    public synchronized static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    private void initLocationClient() {
        locationClient = new LocationClient(context);
        initLocationOptions();
    }

    private void initLocationOptions() {
        // Options ask for high-accuracy mode with GPS, bd09ll coordinates, address and
        // device-direction data, and a 5000 ms scan span; they are applied before the listener is
        // registered.
        LocationClientOption mOption = new LocationClientOption();
        // 设置定位模式(高精度)
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 打开GPS
        mOption.setOpenGps(true);
        // 设置坐标类型
        mOption.setCoorType("bd09ll");
        // 设置定位时间间隔
        mOption.setScanSpan(5000);
        // 设置是否需要地址信息
        mOption.setIsNeedAddress(true);
        // 设置是否需要设备方向结果
        mOption.setNeedDeviceDirect(true);
        // 将配置与绑定的监听器添加到定位客户端实例内
        locationClient.setLocOption(mOption);
        // 注册监听器
        locationClient.registerLocationListener(locationListener);
    }

    public void requestLocation(LocationHelper.LocationCallback callback) {
        // Without a network the request ends with a toast, leaving any earlier callback in place
        // and the client in its current state.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.status_error_content, Toast.LENGTH_SHORT).show();
            return; // 无网络，直接返回
        }

        this.callback = callback;
        if (locationClient == null) {
            initLocationClient();
        }
        // start() is only called when the client is not running, so repeated requests reuse the
        // running client instead of restarting it.
        if (!locationClient.isStarted())
            // 打开定位
            locationClient.start();
        // 请求定位
        if (locationClient != null && locationClient.isStarted())
            locationClient.requestLocation();

    }

    /**
     * The client object is kept after stop, so a later requestLocation restarts it; the GeoCoder
     * is destroyed and nulled so the next GPS fix creates a fresh one.
     */
    public void stopLocation() {
        // 关闭定位
        if (locationClient != null)
            locationClient.stop();
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
    }

    private class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix counts only when it carries a city; a null location or a missing city goes
            // straight to onLocationFailed.
            if (location != null && location.getCity() != null) {
                // Any location type other than GPS or network is ignored without calling the
                // callback.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    // GPS 定位结果，通过反地理编码获取地址信息
                    if (geoCoder == null)
                        geoCoder = GeoCoder.newInstance();
                    // A new result listener is set on every GPS fix, replacing the previous one on
                    // the shared GeoCoder.
                    geoCoder.setOnGetGeoCodeResultListener(new GeoCodeCallback());
                    // 发起反地理编码请求(经纬度->地址信息)
                    LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
                    ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
                    reverseGeoCodeOption.location(point);
                    geoCoder.reverseGeoCode(reverseGeoCodeOption);
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    // 网络定位结果，网络定位定位成功
                    if (callback != null && !TextUtils.isEmpty(location.getAddress().toString())) {
                        // The fourth argument is the fixed label TypeNetWorkLocation, not data
                        // from the fix.
                        callback.onLocationReceived(location.getLatitude(), location.getLongitude(),
                                location.getProvince().toString(), "TypeNetWorkLocation", location.getCity().toString(), location.getAddrStr().toString());
                    }
                    // After one network fix the client is stopped, so no further fixes arrive
                    // until the next requestLocation.
                    stopLocation();
                }
            }
            else{
                callback.onLocationFailed();
            }
        }
    }

    private class GeoCodeCallback implements OnGetGeoCoderResultListener {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // Both handlers show the same toast when the result is missing or carries an error
            // code.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
                return;
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
                return;
            }
        }
    }

    /**
     * Implemented by callers of requestLocation; onLocationReceived gets the latitude, longitude,
     * province, a source label, city and address string.
     */
    public interface LocationCallback {
        void onLocationReceived(double lat, double lng, String getProvince, String netWork, String getCity, String addrStr);

        void onLocationFailed();
    }
}
