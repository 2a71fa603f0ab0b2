/*
 * Connects ChannelActivity's list view to its field and sends back-button taps to onClickBack
 * through a debouncing listener that passes the tapped view. unbind clears the field and the
 * listener; a second call throws because target is already null.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class ChannelActivity_ViewBinding implements Unbinder {
    private ChannelActivity target;

    private View btnBackView;

    public ChannelActivity_ViewBinding(ChannelActivity activity) {
        // Uses the window's decor view as the root for finding the bound views.
        this(activity, activity.getWindow().getDecorView());
    }

    public ChannelActivity_ViewBinding(final ChannelActivity target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
        View view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChannelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
