/*
 * Fills SurroundingActivity's six bound view fields from the layout by id, and throws if an id is
 * missing or the view has another type. unbind sets the same fields back to null.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class SurroundingActivity_ViewBinding implements Unbinder {
    private SurroundingActivity target;

    public SurroundingActivity_ViewBinding(SurroundingActivity target) {
        // Uses the window's decor view as the search root, so this works only after setContentView
        // has run.
        this(target, target.getWindow().getDecorView());
    }

    public SurroundingActivity_ViewBinding(SurroundingActivity target, View source) {
        this.target = target;

        target.titleSelectAddress = Utils.findRequiredViewAsType(source, R.id.title_select_address, "field 'titleSelectAddress'", RenbeTiaTitle.class);
        target.mapJwBaidu = Utils.findRequiredViewAsType(source, R.id.map_jw_baidu, "field 'mapJwBaidu'", MapView.class);
        target.txvSceneType = Utils.findRequiredViewAsType(source, R.id.txv_scene_type, "field 'txvSceneType'", TextView.class);
        target.txvAddress = Utils.findRequiredViewAsType(source, R.id.txv_address, "field 'txvAddress'", TextView.class);
        target.txvSmokeDev = Utils.findRequiredViewAsType(source, R.id.txv_smoke_dev, "field 'txvSmokeDev'", TextView.class);
        target.txvCameraDev = Utils.findRequiredViewAsType(source, R.id.txv_camera_dev, "field 'txvCameraDev'", TextView.class);
    }

    @Override
    public void unbind() {
        SurroundingActivity target = this.target;
        // target is cleared before the fields, so a second unbind call throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleSelectAddress = null;
        target.mapJwBaidu = null;
        target.txvSceneType = null;
        target.txvAddress = null;
        target.txvSmokeDev = null;
        target.txvCameraDev = null;
    }
}
