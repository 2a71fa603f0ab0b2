// Stand-in for the Baidu search SDK (not served): a forward geocoding result.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
