/*
 * Binds the seven views of the Wi-Fi configuration layout to ConfigWifiActivity's fields: the
 * title, three status dots, the countdown text, the progress bar and its container. It clears them
 * again on unbind. The one-argument constructor searches the activity's decor view, and the other
 * searches any root view passed in.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class ConfigWifiActivity_ViewBinding implements Unbinder {
    /**
     * This is kept only so unbind can reach the activity, and null afterwards marks the bindings
     * as released.
     */
    private ConfigWifiActivity target;

    public ConfigWifiActivity_ViewBinding(ConfigWifiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConfigWifiActivity_ViewBinding(ConfigWifiActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has a different class, so the
        // activity never gets a null or wrongly typed field from this constructor.
        target.titleConfigWifi = Utils.findRequiredViewAsType(source, R.id.title_config_wifi, "field 'titleConfigWifi'", RenbeTiaTitle.class);
        target.imgDot1 = Utils.findRequiredViewAsType(source, R.id.img_dot_1, "field 'imgDot1'", ImageView.class);
        target.imgDot2 = Utils.findRequiredViewAsType(source, R.id.img_dot_2, "field 'imgDot2'", ImageView.class);
        target.imgDot3 = Utils.findRequiredViewAsType(source, R.id.img_dot_3, "field 'imgDot3'", ImageView.class);
        target.txvCountdown = Utils.findRequiredViewAsType(source, R.id.txv_countdown, "field 'txvCountdown'", TextView.class);
        target.progressBarCountdown = Utils.findRequiredViewAsType(source, R.id.progressBar_countdown, "field 'progressBarCountdown'", ProgressBar.class);
        target.llCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'llCountdown'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ConfigWifiActivity target = this.target;
        // Calling unbind a second time is an error, and it is reported before any field is
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point any activity code that touches these views will meet null, so unbinding
        // has to wait until the countdown and dialogs no longer use them.
        target.titleConfigWifi = null;
        target.imgDot1 = null;
        target.imgDot2 = null;
        target.imgDot3 = null;
        target.txvCountdown = null;
        target.progressBarCountdown = null;
        target.llCountdown = null;
    }
}
