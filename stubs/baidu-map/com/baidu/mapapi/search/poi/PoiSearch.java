// Stand-in for the Baidu search SDK (not served): searches the places a test or the start command put in place with setPlaces; with none, every search answers with no places.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private static List<PoiInfo> sPlaces = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    /** The places the searches and the geocoder know from now on, each with its city. */
    public static void setPlaces(List<PoiInfo> places) {
        sPlaces = new ArrayList<>(places);
    }

    /** The places put in place, for the geocoder. */
    public static List<PoiInfo> places() {
        return sPlaces;
    }

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    // The places of the city whose name or address holds the keyword, one page of them (10 a page
    // unless asked otherwise); the page arrives later on the main thread, unless destroy() comes first.
    public void searchInCity(final PoiCitySearchOption option) {
        final List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo place : sPlaces) {
            if (place.city.equals(option.mCity) && !option.mKeyword.isEmpty()
                    && (place.name.contains(option.mKeyword) || place.address.contains(option.mKeyword))) {
                found.add(place);
            }
        }
        final int capacity = option.mPageCapacity > 0 ? option.mPageCapacity : 10;
        int from = Math.min(option.mPageNum * capacity, found.size());
        final List<PoiInfo> page = new ArrayList<>(found.subList(from, Math.min(from + capacity, found.size())));
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetPoiResult(new PoiResult(page.isEmpty() ? "RESULT_NOT_FOUND" : "NO_ERROR", page,
                            found.size(), (found.size() + capacity - 1) / capacity, option.mPageNum));
                }
            }
        });
    }

    public void destroy() {
        mListener = null;
    }
}
