/*
 * A plain share sheet whose buttons are all clickable at once. The window is stretched to the
 * display width, pinned to the bottom, and slides out downward when finished.
 */
package com.renbetia.jwopenui.sharedialogactivity;

import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.renbetia.jwopenui.R;

public class JWShareNormalActivity extends ShareBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.acitvity_share_normal);

        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_share_wechat).setOnClickListener(this);
        findViewById(R.id.btn_share_moments).setOnClickListener(this);
        findViewById(R.id.btn_share_qq).setOnClickListener(this);

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is set on the window attributes and gravity is then set to the bottom, which
        // makes the window a full-width strip along the bottom of the screen.
        params.width = display.getWidth();
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.anim_activity_push_bottom_out);
    }
}
