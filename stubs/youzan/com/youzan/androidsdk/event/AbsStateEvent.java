// Stand-in for the Youzan shop SDK (not served): page state changed.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsStateEvent {

    public abstract void call(Context context);
}
