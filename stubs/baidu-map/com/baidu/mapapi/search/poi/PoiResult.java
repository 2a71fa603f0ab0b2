// Stand-in for the Baidu search SDK (not served): one page of a place search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {

    // Why the search ended; only ever printed.
    public String error;

    private final List<PoiInfo> mAllPoi;
    private final int mTotalPoiNum;
    private final int mTotalPageNum;
    private final int mCurrentPageNum;

    PoiResult(String error, List<PoiInfo> allPoi, int totalPoiNum, int totalPageNum, int currentPageNum) {
        this.error = error;
        mAllPoi = allPoi;
        mTotalPoiNum = totalPoiNum;
        mTotalPageNum = totalPageNum;
        mCurrentPageNum = currentPageNum;
    }

    public List<PoiInfo> getAllPoi() {
        return mAllPoi;
    }

    public int getTotalPoiNum() {
        return mTotalPoiNum;
    }

    public int getTotalPageNum() {
        return mTotalPageNum;
    }

    public int getCurrentPageNum() {
        return mCurrentPageNum;
    }
}
