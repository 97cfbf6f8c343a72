/* Stand-in for the AMap search SDK's GeocodeSearch (not served by any registry): geocodes a name in
 * a city from the places of com/baidu/places.txt (see com.baidu.Places; the same coordinates serve
 * both map stand-ins). The result reaches the listener set at delivery time, on the main thread
 * after the call returns, with code 1000 (success; an empty list when nothing matched). */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.baidu.Places;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        List<GeocodeAddress> addresses = new ArrayList<>();
        Places.Place place = Places.find(query.city, query.locationName);
        if (place != null) {
            addresses.add(new GeocodeAddress(new LatLonPoint(place.lat, place.lng)));
        }
        final GeocodeResult result = new GeocodeResult(addresses);
        handler.post(() -> {
            if (listener != null) {
                // The code is always 1000 here, while the AMap SDK reports other codes when a
                // search fails, such as without a network.
                listener.onGeocodeSearched(result, 1000);
            }
        });
    }
}
