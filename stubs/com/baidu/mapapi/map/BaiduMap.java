/* Stand-in for the Baidu map SDK's BaiduMap (not served by any registry): the state of a stand-in
 * MapView (centre and zoom, markers, the user's position) and the status-change callbacks. A change
 * reports start, change and finish to the listener; animateMapStatus applies its change on the main
 * thread after the call returns, as at the end of an animation. */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Overlay> overlays = new ArrayList<>();
    // Beijing until the app moves the map.
    private MapStatus status = new MapStatus(new LatLng(39.915119, 116.403963), 12);
    private OnMapStatusChangeListener listener;
    MyLocationData myLocationData;
    MyLocationConfiguration myLocationConfiguration;
    boolean myLocationEnabled;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    MapStatus status() {
        return status;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStart();
        change(update.applyTo(status));
        changeFinish();
    }

    public void animateMapStatus(final MapStatusUpdate update) {
        handler.post(() -> setMapStatus(update));
    }

    void changeStart() {
        if (listener != null) {
            listener.onMapStatusChangeStart(status);
        }
    }

    void change(MapStatus next) {
        status = next;
        view.invalidate();
        if (listener != null) {
            listener.onMapStatusChange(status);
        }
    }

    void changeFinish() {
        if (listener != null) {
            listener.onMapStatusChangeFinish(status);
        }
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    // Spelled as the SDK spells it.
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.getOverlay();
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    /** Removes every overlay. */
    public void clear() {
        overlays.clear();
        view.invalidate();
    }
}
