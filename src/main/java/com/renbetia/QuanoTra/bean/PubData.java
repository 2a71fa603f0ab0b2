/*
 * Generic wrapper whose single field comes from the key pub_data; because of type erasure, Gson
 * needs a TypeToken such as TypeToken<PubData<Owner>> to build the inner type.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @info 含有公共数据类
 **/

public class PubData<T> {

    @SerializedName(value = "pub_data")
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
