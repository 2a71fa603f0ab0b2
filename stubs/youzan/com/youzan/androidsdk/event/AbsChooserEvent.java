// Stand-in for the Youzan shop SDK (not served): the page asks to pick a file.
package com.youzan.androidsdk.event;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public abstract class AbsChooserEvent {

    public abstract void call(Context context, Intent intent, int requestCode) throws ActivityNotFoundException;
}
