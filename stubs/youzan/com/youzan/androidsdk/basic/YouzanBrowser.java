// Stand-in for the Youzan shop SDK (not served): a plain WebView; no shop bridge, so no events arrive.
package com.youzan.androidsdk.basic;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.AbsStateEvent;

public class YouzanBrowser extends WebView {

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouzanBrowser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YouzanBrowser(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public YouzanBrowser(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public boolean pageCanGoBack() {
        return canGoBack();
    }

    public void pageGoBack() {
        goBack();
    }

    // The shop's page script would raise these events; without it none is raised.
    public void subscribe(AbsStateEvent event) {
    }

    public void subscribe(AbsShareEvent event) {
    }

    public void subscribe(AbsAuthEvent event) {
    }

    public void subscribe(AbsChooserEvent event) {
    }

    // No shop session to sign in to.
    public void sync(YouzanToken token) {
    }

    // Sharing data comes from the shop's page script, which is not there.
    public void sharePage() {
    }

    // No file chooser is ever opened by the page, so there is nothing waiting for a file.
    public void receiveFile(int requestCode, Intent data) {
    }
}
