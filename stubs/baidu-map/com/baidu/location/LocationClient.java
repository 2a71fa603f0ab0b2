// Stand-in for the Baidu location SDK (not served): there is no positioning device; once started it reports the location a test or the start command set with setLocation, and none while none is set.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Every client reads one static fix set by setLocation, so a change reaches all of them at their
 * next report; start posts reports to the main looper and stop cancels them, unlike the real SDK,
 * which positions the device itself.
 */
public class LocationClient {

    private static BDLocation sLocation;
    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption;
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private boolean mStarted;

    // The fix, on the main thread, then again every scan span (1 s or more) until stop().
    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted || sLocation == null) {
                return;
            }
            for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(sLocation);
            }
            if (mStarted && mOption != null && mOption.mScanSpan >= 1000) {
                mMainHandler.postDelayed(this, mOption.mScanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context;
    }

    /** Where every client finds itself from now on. */
    public static void setLocation(double latitude, double longitude, String province, String city) {
        BDLocation location = new BDLocation();
        location.mLatitude = latitude;
        location.mLongitude = longitude;
        location.mProvince = province;
        location.mCity = city;
        sLocation = location;
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void unregisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        mStarted = true;
        mMainHandler.post(mReport);
    }

    public void stop() {
        mStarted = false;
        mMainHandler.removeCallbacks(mReport);
    }

    // No hot spot to ask about, so onConnectHotSpotMessage is never called.
    public void requestHotSpotState() {
    }
}
