/* Stand-in for the AMap search SDK's PoiSearch (not served by any registry): searches the places of
 * com/baidu/places.txt (see com.baidu.Places): those of the query's city whose name, street or
 * district holds the keyword, of the query's type, and within the bound's radius (nearest first)
 * when a bound is set; an empty keyword, type or city leaves that filter out. Pages are counted
 * from 1. The page reaches the listener set at delivery time, on the main thread after the call
 * returns, with code 1000 (success). */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.baidu.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        final String keyword;
        final String type;
        final String city;
        int pageSize = 20;
        int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.type = type == null ? "" : type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        List<Places.Place> found = new ArrayList<>();
        for (Places.Place p : Places.all()) {
            if (Places.sameCity(query.city, p.city)
                    && (query.keyword.isEmpty() || p.name.contains(query.keyword)
                        || p.street.contains(query.keyword) || p.district.contains(query.keyword))
                    && (query.type.isEmpty() || query.type.equals(p.type))
                    && (bound == null || distance(p) <= bound.radiusInMeters)) {
                found.add(p);
            }
        }
        if (bound != null) {
            found.sort((a, b) -> Double.compare(distance(a), distance(b)));
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = Math.max(0, (query.pageNum - 1) * query.pageSize);
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
            Places.Place p = found.get(i);
            page.add(new PoiItem(p.name, p.city, p.district, p.street, new LatLonPoint(p.lat, p.lng)));
        }
        final PoiResult result = new PoiResult(page);
        handler.post(() -> {
            if (listener != null) {
                // The code is always 1000 here, while the AMap SDK reports other codes when a
                // search fails.
                listener.onPoiSearched(result, 1000);
            }
        });
    }

    private double distance(Places.Place p) {
        return Places.distance(bound.center.getLatitude(), bound.center.getLongitude(), p.lat, p.lng);
    }
}
