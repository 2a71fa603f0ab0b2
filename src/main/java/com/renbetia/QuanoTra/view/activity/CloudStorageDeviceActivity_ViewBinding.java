/*
 * Binds five views of a CloudStorageDeviceActivity layout to the activity's fields, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any root view it is given. unbind works only once: it drops the
 * activity reference before nulling the fields, so a second call throws IllegalStateException.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;
import com.renbetia.QuanoTra.view.widget.listview.MyListView;

public class CloudStorageDeviceActivity_ViewBinding implements Unbinder {
    /**
     * This is non-null only between construction and unbind, and unbind uses null as the "already
     * cleared" marker.
     */
    private CloudStorageDeviceActivity target;

    public CloudStorageDeviceActivity_ViewBinding(CloudStorageDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CloudStorageDeviceActivity_ViewBinding(CloudStorageDeviceActivity target, View source) {
        this.target = target;

        // Each lookup must find its id and the expected class, and the quoted field name is used
        // in the error if it does not. The title field is bound as a LinearLayout, not a TextView.
        target.mTextViewMoreTitle = Utils.findRequiredViewAsType(source, R.id.lv_cloud_store_device_title, "field 'mTextViewMoreTitle'", LinearLayout.class);
        target.mDeviceListView = Utils.findRequiredViewAsType(source, R.id.lv_cloud_store_device, "field 'mDeviceListView'", MyListView.class);
        target.mDeviceListViewNuLL = Utils.findRequiredViewAsType(source, R.id.lv_cloud_store_null, "field 'mDeviceListViewNuLL'", TextView.class);
        target.mWbCloudStore = Utils.findRequiredViewAsType(source, R.id.wb_cloud_store, "field 'mWbCloudStore'", WebView.class);
        target.mTitleCloudStorageDev = Utils.findRequiredViewAsType(source, R.id.title_cloud_storage_dev, "field 'mTitleCloudStorageDev'", RenbeTiaTitle.class);
    }

    @Override
    public void unbind() {
        CloudStorageDeviceActivity target = this.target;
        // The check comes before anything is cleared, so a repeated unbind fails without touching
        // the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextViewMoreTitle = null;
        target.mDeviceListView = null;
        target.mDeviceListViewNuLL = null;
        target.mWbCloudStore = null;
        target.mTitleCloudStorageDev = null;
    }
}
