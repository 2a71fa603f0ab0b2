// Stand-in for the Baidu map SDK (not served): base of the overlay descriptions.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
