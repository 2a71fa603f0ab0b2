// Stand-in for the Baidu search SDK (not served): has no place data, so every lookup answers with no places.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;

public class GeoCoder {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    // The answer arrives later on the main thread, as a search result would.
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(new ArrayList<PoiInfo>()));
                }
            }
        });
    }
}
