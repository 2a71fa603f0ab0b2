/*
 * Inflates the cloud-control layout and returns it as the fragment's view, keeping only the root
 * and setting up no listeners or state.
 */
package com.renbetia.QuanoTra.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renbetia.QuanoTra.R;

public class CloudControlFragment extends Fragment {
    private View mView;

    private void initView(LayoutInflater inflater, ViewGroup container) {
        // Passing false for attachToRoot is required: the fragment manager adds the returned view
        // to the container itself, and adding it here as well would give it two parents.
        mView = inflater.inflate(R.layout.fragment_cloud_control, container, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initView(inflater, container);
        return mView;
    }
}
