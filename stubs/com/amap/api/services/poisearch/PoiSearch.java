/* Stand-in for the AMap search SDK's PoiSearch (com.amap.api.services): a network service needing a key, not reachable here. */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Place search over the places a test or run set with {@link #setTestPois} (the server is not
 * here): matches on the keyword (title or snippet), the city when the query limits to it, and
 * the bound's radius; pages by the query's page size and number (pages start at 1). Answers on
 * the main thread with code 1000.
 */
public class PoiSearch {

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        private final String keyword;
        /**
         * The type is stored but never used to filter places here, whereas the SDK narrows results
         * by it.
         */
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    public static class SearchBound {

        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private static final List<PoiItem> TEST_POIS = new ArrayList<>();

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Ignores the context and the consent recorded in ServiceSettings and never throws; the SDK's
     * constructor throws AMapException when privacy consent has not been given.
     */
    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    /** Test and run hook: the places every search and input suggestion looks through. */
    public static void setTestPois(List<PoiItem> pois) {
        synchronized (TEST_POIS) {
            TEST_POIS.clear();
            if (pois != null) {
                TEST_POIS.addAll(pois);
            }
        }
    }

    public static List<PoiItem> getTestPois() {
        synchronized (TEST_POIS) {
            return new ArrayList<>(TEST_POIS);
        }
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK also answers single-place lookups through onPoiItemSearched, but this stub never
     * calls that method.
     */
    public void searchPOIAsyn() {
        List<PoiItem> matches = new ArrayList<>();
        String keyword = query.keyword != null ? query.keyword : "";
        for (PoiItem item : getTestPois()) {
            boolean keywordMatches = keyword.isEmpty()
                    || (item.getTitle() != null && item.getTitle().contains(keyword))
                    || (item.getSnippet() != null && item.getSnippet().contains(keyword));
            boolean cityMatches = !query.cityLimit || query.city == null || query.city.isEmpty()
                    || query.city.equals(item.getCityName());
            boolean inBound = bound == null || item.getLatLonPoint() == null
                    || distance(bound.center, item.getLatLonPoint()) <= bound.radiusInMeters;
            if (keywordMatches && cityMatches && inBound) {
                matches.add(item);
            }
        }
        int size = Math.max(1, query.pageSize);
        int pageCount = (matches.size() + size - 1) / size;
        int from = Math.max(0, (query.pageNum - 1) * size);
        List<PoiItem> page = from < matches.size()
                ? matches.subList(from, Math.min(matches.size(), from + size)) : new ArrayList<>();
        PoiResult result = new PoiResult(query, page, pageCount);
        OnPoiSearchListener target = listener;
        handler.post(() -> {
            if (target != null) {
                target.onPoiSearched(result, 1000);
            }
        });
    }

    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
