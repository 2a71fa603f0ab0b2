// Stand-in for the Baidu search SDK (not served): a place detail result.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
