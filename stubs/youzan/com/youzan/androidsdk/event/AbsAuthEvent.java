// Stand-in for the Youzan shop SDK (not served): the page asks for sign-in.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent {

    public abstract void call(Context context, boolean isAuthComplete);
}
