package com.renbetia.QuanoTra.view.widget.addresspicker;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.WheelPicker;

/**
 * Address picker started with execute(province, city[, county]): the areas are built from the
 * names passed in (the app has no area list of its own) and shown in a picker with a wheel each
 * for province, city and county, less the hidden ones. Submit hands the picked areas to the
 * callback (county is null when hidden or not given); without a province or a city the callback
 * gets onAddressInitFailed instead.
 */
public class AddressPickTask extends AsyncTask<String, Void, AddressPickTask.Address> {

    private Activity mActivity;
    private boolean mHideProvince = false;
    private boolean mHideCounty = false;
    private Callback mCallback;

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }

    public AddressPickTask(Activity activity) {
        mActivity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        mHideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        mHideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected Address doInBackground(String... params) {
        // Missing arguments become null, so execute() with fewer than two names ends in
        // onAddressInitFailed.
        String provinceName = params.length > 0 ? params[0] : null;
        String cityName = params.length > 1 ? params[1] : null;
        String countyName = params.length > 2 ? params[2] : null;
        // A null or empty province or city gives null, and onPostExecute then calls
        // onAddressInitFailed on the main thread.
        if (TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(cityName)) {
            return null;
        }
        Address address = new Address();
        address.province = new Province(provinceName);
        address.city = new City(cityName);
        // An empty county name becomes null, and then no county wheel is shown.
        address.county = TextUtils.isEmpty(countyName) ? null : new County(countyName);
        return address;
    }

    @Override
    protected void onPostExecute(Address address) {
        if (address == null) {
            if (mCallback != null) {
                mCallback.onAddressInitFailed();
            }
            return;
        }
        // When the activity is finishing, no picker is shown and the callback is not called.
        if (mActivity.isFinishing()) {
            return;
        }
        new AddressPicker(mActivity, address).show();
    }

    static class Address {
        Province province;
        City city;
        County county;
    }

    private class AddressPicker extends WheelPicker {
        private Address mAddress;

        AddressPicker(Activity activity, Address address) {
            super(activity);
            mAddress = address;
        }

        @Override
        protected View makeCenterView() {
            LinearLayout row = makeRow();
            if (!mHideProvince) {
                // Each wheel holds only the one name passed in, selected at index 0, so the picker
                // confirms the given address rather than offering a choice.
                addWheel(row, new String[]{mAddress.province.getAreaName()}, 0);
            }
            addWheel(row, new String[]{mAddress.city.getAreaName()}, 0);
            if (!mHideCounty && mAddress.county != null) {
                addWheel(row, new String[]{mAddress.county.getAreaName()}, 0);
            }
            return row;
        }

        @Override
        protected void onSubmit() {
            if (mCallback != null) {
                // When the province wheel is hidden, the province is still passed. The county is
                // null when hidden, even if a name was given.
                mCallback.onAddressPicked(mAddress.province, mAddress.city, mHideCounty ? null : mAddress.county);
            }
        }
    }
}
