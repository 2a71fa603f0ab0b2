// Stand-in for the Baidu search SDK (not served): has no place data, so every search answers with no places.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;

public class PoiSearch {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    // The empty page arrives later on the main thread, unless destroy() comes first.
    public void searchInCity(final PoiCitySearchOption option) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetPoiResult(new PoiResult("RESULT_NOT_FOUND", new ArrayList<PoiInfo>(),
                            0, 0, option.mPageNum));
                }
            }
        });
    }

    public void destroy() {
        mListener = null;
    }
}
