/* Stand-in for the AMap search SDK's Inputtips (com.amap.api.services): a network service needing a key, not reachable here. */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Input suggestions, drawn from the places a test or run gave {@link PoiSearch#setTestPois}:
 * those whose title contains the typed text (and in the query's city, when one is given).
 * Answers on the main thread with code 1000.
 */
public class Inputtips {

    public interface InputtipsListener {

        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        List<Tip> tips = new ArrayList<>();
        String keyword = query.getKeyword() != null ? query.getKeyword() : "";
        String city = query.getCity();
        for (PoiItem item : PoiSearch.getTestPois()) {
            boolean cityMatches = city == null || city.isEmpty() || city.equals(item.getCityName());
            if (cityMatches && item.getTitle() != null && item.getTitle().contains(keyword)) {
                tips.add(new Tip(item.getTitle(), item.getSnippet(), item.getLatLonPoint()));
            }
        }
        InputtipsListener target = listener;
        handler.post(() -> {
            if (target != null) {
                target.onGetInputtips(tips, 1000);
            }
        });
    }
}
