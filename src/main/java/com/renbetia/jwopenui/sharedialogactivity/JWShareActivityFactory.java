/*
 * Starts one of the two share screens. It first stores the listener on the shared base class,
 * because the started activity gets no object through its Intent. The animated screen fades in and
 * the normal one slides up from the bottom.
 */
package com.renbetia.jwopenui.sharedialogactivity;

import android.app.Activity;
import android.content.Intent;

import com.renbetia.jwopenui.R;

public class JWShareActivityFactory {
    private final String TAG = JWShareActivityFactory.class.getSimpleName();

    public static void showAnimShare(Activity activity, OnShareListener listener) {
        ShareBaseActivity.setOnShareListener(listener);
        activity.startActivity(new Intent(activity, JWShareAnimActivity.class));
        activity.overridePendingTransition(R.anim.anim_activity_push_alpha_in,
                R.anim.anim_activity_stay);
    }

    public static void showNormalShare(Activity activity, OnShareListener listener) {
        ShareBaseActivity.setOnShareListener(listener);
        activity.startActivity(new Intent(activity, JWShareNormalActivity.class));
        activity.overridePendingTransition(R.anim.anim_activity_push_bottom_in,
                R.anim.anim_activity_stay);
    }
}
