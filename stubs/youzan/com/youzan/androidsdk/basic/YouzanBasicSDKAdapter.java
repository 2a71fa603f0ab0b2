// Stand-in for the Youzan shop SDK (not served): the basic SDK flavour passed to init.
package com.youzan.androidsdk.basic;

public class YouzanBasicSDKAdapter {

    public YouzanBasicSDKAdapter() {
    }
}
