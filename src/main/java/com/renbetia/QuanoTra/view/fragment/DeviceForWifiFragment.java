/*
 * Shows the Wi-Fi device screen as a fragment whose title bar's left button closes it. Closing
 * removes the fragment through its fragment manager and then posts a PostData tagged
 * "add_dev_fragment" on the default EventBus, so a subscriber elsewhere can react. ButterKnife
 * must fill the title field before its listener is set.
 */
package com.renbetia.QuanoTra.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

import org.greenrobot.eventbus.EventBus;

public class DeviceForWifiFragment extends Fragment {
    @BindView(R.id.title_dev_for_wifi)
    RenbeTiaTitle titleDevForWifi;

    /**
     * Returns true when the press was used up by removing this visible fragment, and false
     * otherwise so the caller handles it; commit() only schedules the removal, so it is not done
     * when this returns.
     */
    public boolean onBackPressed(){
        if (this.isVisible()) {
            getFragmentManager().beginTransaction().remove(this).commit();
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dev_for_wifi, container, false);
        ButterKnife.bind(this, view);

        titleDevForWifi.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                EventBus.getDefault().post(new PostData("add_dev_fragment", null));
            }
        });
        return view;
    }
}
