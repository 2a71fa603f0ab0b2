// Stand-in for the Baidu search SDK (not served): an indoor place result.
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
