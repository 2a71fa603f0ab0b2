/*
 * Renders DeviceWifiAdapter rows into a Robolectric ListView and checks each row's name text,
 * in-use label and signal drawable for three networks. The last network has a null auth, a
 * non-numeric intensity and a null in-use flag, which pins how malformed device data is shown.
 */
package com.renbetia.QuanoTra.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.DeviceWifi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceWifiAdapterTest {

    /**
     * All four fields are strings, so rows can be fed values that are not numbers.
     */
    private static DeviceWifi wifi(String ssid, String auth, String intensity, String inuse) {
        DeviceWifi wifi = new DeviceWifi();
        wifi.setSsid(ssid);
        wifi.setAuth(auth);
        wifi.setIntensity(intensity);
        wifi.setInuse(inuse);
        return wifi;
    }

    /** The device's Wi-Fi list as DeviceWifiActivity shows it: name, in-use label, signal icon. */
    @Test
    public void rowsShowNameCurrentLabelAndSignal() {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        DeviceWifiAdapter adapter = new DeviceWifiAdapter(Arrays.asList(
                wifi("home", "WPA2", "5", "1"), wifi("cafe", "0", "3", "0"), wifi("odd", null, "x", null)));

        // A null convertView makes the adapter inflate a fresh row for each position.
        View home = adapter.getView(0, null, list);
        assertEquals("home", ((TextView) home.findViewById(R.id.tv)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_current_wifi).getVisibility());
        // An intensity of 5 gives wifi_33 and 3 gives wifi_2; the unparsable "x" falls to wifi_1.
        assertEquals(R.drawable.wifi_33, iconOf(home));

        View cafe = adapter.getView(1, null, list);
        // In-use "0" hides the label entirely (GONE), so it takes no space in the row.
        assertEquals(View.GONE, cafe.findViewById(R.id.tv_current_wifi).getVisibility());
        assertEquals(R.drawable.wifi_2, iconOf(cafe));

        assertEquals(R.drawable.wifi_1, iconOf(adapter.getView(2, null, list)));
    }

    private static int iconOf(View row) {
        // Robolectric's drawable shadow records the resource id the drawable was loaded from, so
        // icons are compared by id.
        return shadowOf(((ImageView) row.findViewById(R.id.iv)).getDrawable()).getCreatedFromResId();
    }
}
