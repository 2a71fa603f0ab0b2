// Stand-in for the Youzan shop SDK (not served): what a shared goods page carries.
package com.youzan.androidsdk.model.goods;

public class GoodsShareModel {

    private String mDesc;
    private String mLink;

    public String getDesc() {
        return mDesc;
    }

    public String getLink() {
        return mLink;
    }
}
