package com.renbetia.QuanoTra.bean;

import c.b.a.a.c_2;

/**
 * @info 含有公共数据类
 **/

public class PubData<T> {

    @c_2(value = "pub_data")
    private T pubData;

    public T getPubData() {
        return pubData;
    }

    public void setPubData(T pubData) {
        this.pubData = pubData;
    }

    @Override
    public String toString() {
        return "PubData{" +
                "pubData=" + pubData +
                '}';
    }
}
