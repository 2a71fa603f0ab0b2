// Stand-in for the Baidu search SDK (not served): a place detail search result.
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchResult {

    // Why the search ended; only ever printed.
    public String error;
}
