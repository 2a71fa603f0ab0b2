/*
 * Supplies a fragment whose view is the inflated realplay control layout; it binds no views and
 * sets no listeners.
 */
package com.renbetia.QuanoTra.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renbetia.QuanoTra.R;

public class RealplayControlFragment extends Fragment {
    private View mView;

    private void initView(LayoutInflater inflater, ViewGroup container) {
        // Passing false keeps the inflater from adding the view to container; the fragment manager
        // attaches the view that onCreateView returns.
        mView = inflater.inflate(R.layout.fragment_realplay_control, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, container);
        return mView;
    }
}
