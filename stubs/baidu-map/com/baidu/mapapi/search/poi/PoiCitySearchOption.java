// Stand-in for the Baidu search SDK (not served): a keyword search in one city.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    String mCity;
    String mKeyword;
    /**
     * Ignored by the stub's search; in the Baidu SDK, scope 2 asks for place details.
     */
    int mScope;
    int mPageCapacity;
    int mPageNum;

    public PoiCitySearchOption() {
    }

    public PoiCitySearchOption city(String city) {
        mCity = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public PoiCitySearchOption scope(int scope) {
        mScope = scope;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        mPageCapacity = pageCapacity;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        mPageNum = pageNum;
        return this;
    }
}
