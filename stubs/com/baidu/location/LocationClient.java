/* Stand-in for the Baidu location SDK's LocationClient (not served by any registry): reports the
 * position set by the Java system properties location.lat and location.lng (degrees, bd09ll;
 * default 39.9155, 116.4120, central Beijing), read at each fix, as a network fix. When an address
 * is asked for, it is that of the nearest place of com/baidu/places.txt within 50 km (none: no
 * city). Fixes reach the listeners on the main thread after start() or requestLocation(), then
 * every scan span while started. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.Places;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final double ADDRESS_RANGE_METRES = 50000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Runnable fix = this::report;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    /** A request while a fix is already due gives that one fix. */
    public void requestLocation() {
        if (started) {
            handler.post(fix);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    private void report() {
        handler.removeCallbacks(fix);
        if (!started) {
            return;
        }
        BDLocation location = new BDLocation();
        location.locType = BDLocation.TypeNetWorkLocation;
        location.latitude = Double.parseDouble(System.getProperty("location.lat", "39.9155"));
        location.longitude = Double.parseDouble(System.getProperty("location.lng", "116.4120"));
        Places.Place place = option.needAddress
                ? Places.nearest(location.latitude, location.longitude, ADDRESS_RANGE_METRES) : null;
        if (place != null) {
            location.province = place.province;
            location.city = place.city;
            location.address = place.address();
        }
        if (option.scanSpan >= 1000) {
            handler.postDelayed(fix, option.scanSpan);
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
