/*
 * Binds the list, search view and title of the shared-user screen onto the activity's fields and
 * forwards clicks on the root layout to onClickRoot, which hides the keyboard. The one-argument
 * constructor searches from the window's decor view. unbind nulls those fields and detaches the
 * root listener, and it throws if it is called a second time.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class SharedUserListActivity_ViewBinding implements Unbinder {
    private SharedUserListActivity target;

    /**
     * The root layout has no field on the activity; this reference exists only so that unbind can
     * remove its click listener.
     */
    private View view7f0a024b;

    public SharedUserListActivity_ViewBinding(SharedUserListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SharedUserListActivity_ViewBinding(final SharedUserListActivity target, View source) {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
        target.mTitleSharedList = Utils.findRequiredViewAsType(source, R.id.title_shared_list, "field 'mTitleSharedList'", RenbeTiaTitle.class);
        // Looked up only for its click handler, so the activity gets no field for it.
        view = Utils.findRequiredView(source, R.id.layout_root, "method 'onClickRoot'");
        view7f0a024b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRoot(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SharedUserListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mSearchView = null;
        target.mTitleSharedList = null;

        view7f0a024b.setOnClickListener(null);
        view7f0a024b = null;
    }
}
