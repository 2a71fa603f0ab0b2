/*
 * Looks up the views of JWBaiduMapActivity's layout, stores them in its fields and routes clicks
 * on the address text, the area text and the search button to the activity's handlers. The
 * two-argument constructor does the work; the one-argument form searches the window's decor view.
 * unbind reverses it exactly once, clearing the fields and detaching the listeners.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class JWBaiduMapActivity_ViewBinding implements Unbinder {

    /**
     * Held only so unbind can clear its fields; null means unbind has already run.
     */
    private JWBaiduMapActivity target;
    private View txvAddressView;
    private View txvAddressAreaView;
    private View btnSearchAddressView;

    public JWBaiduMapActivity_ViewBinding(JWBaiduMapActivity target) {
        // Searching the decor view covers the activity's whole content.
        this(target, target.getWindow().getDecorView());
    }

    public JWBaiduMapActivity_ViewBinding(final JWBaiduMapActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field for the error raised when the view is missing or
        // of another type.
        target.mapJwBaidu = Utils.findRequiredViewAsType(source, R.id.map_jw_baidu, "field 'mapJwBaidu'", MapView.class);
        target.titleSelectAddress = Utils.findRequiredViewAsType(source, R.id.title_select_address, "field 'titleSelectAddress'", RenbeTiaTitle.class);
        view = Utils.findRequiredView(source, R.id.txv_address, "field 'txvAddress' and method 'onTxvAddressClicked'");
        target.txvAddress = Utils.castView(view, R.id.txv_address, "field 'txvAddress'", TextView.class);
        txvAddressView = view;
        // Debouncing keeps one tap from running the handler twice in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTxvAddressClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.txv_address_area, "field 'txvAddressArea' and method 'txvAddressAreaClicked'");
        target.txvAddressArea = Utils.castView(view, R.id.txv_address_area, "field 'txvAddressArea'", TextView.class);
        txvAddressAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.txvAddressAreaClicked();
            }
        });
        // The search button has no field; only its view is kept so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.btn_search_address, "method 'onBtnSearchAddressClicked'");
        btnSearchAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSearchAddressClicked();
            }
        });
    }

    @Override
    public void unbind() {
        JWBaiduMapActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapJwBaidu = null;
        target.titleSelectAddress = null;
        target.txvAddress = null;
        target.txvAddressArea = null;

        // Detaching the listeners stops the views from keeping the activity reachable after
        // unbinding.
        txvAddressView.setOnClickListener(null);
        txvAddressView = null;
        txvAddressAreaView.setOnClickListener(null);
        txvAddressAreaView = null;
        btnSearchAddressView.setOnClickListener(null);
        btnSearchAddressView = null;
    }
}
