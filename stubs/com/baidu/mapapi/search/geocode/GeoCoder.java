/* Stand-in for the Baidu map SDK's GeoCoder (not served by any registry): answers from the places
 * of com/baidu/places.txt (see com.baidu.Places). Geocoding finds the place of the city that the
 * address names (place name, else street, else district, else the city's centre); reverse
 * geocoding gives the nearest place within 50 km. Nothing found gives RESULT_NOT_FOUND. Results
 * reach the listener set at delivery time, on the main thread after the call returns. */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.Places;
import com.baidu.mapapi.model.LatLng;

public class GeoCoder {
    private static final double REVERSE_RANGE_METRES = 50000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        Places.Place place = Places.find(option.city, option.address);
        final GeoCodeResult result = place == null ? new GeoCodeResult(null, option.address)
                : new GeoCodeResult(new LatLng(place.lat, place.lng), place.address());
        handler.post(() -> {
            if (listener != null) {
                listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        Places.Place place = option.location == null ? null
                : Places.nearest(option.location.latitude, option.location.longitude, REVERSE_RANGE_METRES);
        ReverseGeoCodeResult.AddressComponent detail = null;
        if (place != null) {
            detail = new ReverseGeoCodeResult.AddressComponent();
            detail.province = place.province;
            detail.city = place.city;
            detail.district = place.district;
            detail.street = place.street;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(place == null ? null : place.address(), detail);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    /** Drops the results not delivered yet and the listener. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
