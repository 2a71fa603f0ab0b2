/*
 * Hosts the three sharing tabs in one container and switches between them with a single fragment
 * transaction. That transaction hides the current tab's fragment and then shows or adds the chosen
 * one. mFragments caches one fragment per tab index, and mCurrentTab records which one is visible.
 * On recreation the fragment manager brings the old fragments back without their presenters.
 * onCreate therefore fills the array from them, gives each a fresh presenter and hides them all
 * before the first tab is shown.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.presenter.ShareDeviceFromPresenter;
import com.renbetia.QuanoTra.presenter.ShareDevicePolicePresenter;
import com.renbetia.QuanoTra.presenter.ShareDeviceToPresenter;
import com.renbetia.QuanoTra.view.fragment.ShareDeviceFromFragment;
import com.renbetia.QuanoTra.view.fragment.ShareDevicePoliceFragment;
import com.renbetia.QuanoTra.view.fragment.ShareDeviceToFragment;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

/**
 * Device sharing in three tabs: devices others share with me, devices I share, and devices I share
 * with alarm linkage users. A tab's list is created, and so loaded, when it is first chosen.
 */
public class ShareDeviceActivity extends BaseActivity {

    /**
     * Tab indexes double as slots in mFragments, so they must stay distinct and within 0 to 2.
     */
    private static final int TAB_FROM = 0;
    private static final int TAB_TO = 1;
    private static final int TAB_POLICE = 2;

    @BindView(R.id.title_share_device)
    RenbeTiaTitle mTitleShareDevice;
    @BindView(R.id.txt_share_device_from)
    TextView mTxtShareDeviceFrom;
    @BindView(R.id.txt_share_device_to)
    TextView mTxtShareDeviceTo;
    @BindView(R.id.txt_share_device_police)
    TextView mTxtShareDevicePolice;

    private Fragment[] mFragments = new Fragment[3];
    /**
     * -1 means nothing is shown yet, so the first showTab has no fragment to hide.
     */
    private int mCurrentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_device);
        ButterKnife.bind(this);
        // Only taken after recreation. On a fresh start there are no old fragments, and each tab
        // is built on first use.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ShareDeviceToFragment) {
                    ShareDeviceToFragment to = (ShareDeviceToFragment) fragment;
                    // The presenter is not restored with the fragment, so a new one is attached
                    // before the fragment can be shown again.
                    to.setPresenter(new ShareDeviceToPresenter(to));
                    mFragments[TAB_TO] = to;
                } else if (fragment instanceof ShareDevicePoliceFragment) {
                    ShareDevicePoliceFragment police = (ShareDevicePoliceFragment) fragment;
                    police.setPresenter(new ShareDevicePolicePresenter(police));
                    mFragments[TAB_POLICE] = police;
                } else if (fragment instanceof ShareDeviceFromFragment) {
                    ShareDeviceFromFragment from = (ShareDeviceFromFragment) fragment;
                    from.setPresenter(new ShareDeviceFromPresenter(from));
                    mFragments[TAB_FROM] = from;
                } else {
                    // Fragments of any other type are neither stored nor hidden.
                    continue;
                }
                // Every restored tab is hidden and mCurrentTab is back at -1, so after recreation
                // the From tab is shown, whichever tab was open before.
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        mTitleShareDevice.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Also colours the From label as selected.
        showTab(TAB_FROM);
    }

    /**
     * Each new fragment gets its presenter here; restored fragments get theirs in onCreate.
     */
    private Fragment createFragment(int tab) {
        // Any index other than TAB_TO or TAB_POLICE falls through to a From fragment.
        switch (tab) {
            case TAB_TO: {
                ShareDeviceToFragment fragment = new ShareDeviceToFragment();
                fragment.setPresenter(new ShareDeviceToPresenter(fragment));
                return fragment;
            }
            case TAB_POLICE: {
                ShareDevicePoliceFragment fragment = new ShareDevicePoliceFragment();
                fragment.setPresenter(new ShareDevicePolicePresenter(fragment));
                return fragment;
            }
            case TAB_FROM:
            default: {
                ShareDeviceFromFragment fragment = new ShareDeviceFromFragment();
                fragment.setPresenter(new ShareDeviceFromPresenter(fragment));
                return fragment;
            }
        }
    }

    private void showTab(int tab) {
        // Tapping the open tab again does nothing, and no transaction is made.
        if (tab == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            transaction.hide(mFragments[mCurrentTab]);
        }
        // A tab's fragment is added once and afterwards only shown or hidden, so its views and
        // state stay with the fragment manager while other tabs are open.
        if (mFragments[tab] == null) {
            mFragments[tab] = createFragment(tab);
            transaction.add(R.id.fl_share_device, mFragments[tab]);
        } else {
            transaction.show(mFragments[tab]);
        }
        // commit applies asynchronously, but mCurrentTab changes at once, so a quick second tap is
        // compared against the new tab.
        transaction.commit();
        mCurrentTab = tab;

        // All three label colours come from the same tab value, so exactly one label has the
        // selected colour.
        int selectedColor = getResources().getColor(R.color.colorBlue);
        int normalColor = getResources().getColor(R.color.color303030);
        mTxtShareDeviceFrom.setTextColor(tab == TAB_FROM ? selectedColor : normalColor);
        mTxtShareDeviceTo.setTextColor(tab == TAB_TO ? selectedColor : normalColor);
        mTxtShareDevicePolice.setTextColor(tab == TAB_POLICE ? selectedColor : normalColor);
    }

    @OnClick({R.id.txt_share_device_from, R.id.txt_share_device_to, R.id.txt_share_device_police})
    void onClickTab(View view) {
        // An unknown id falls back to the From tab.
        switch (view.getId()) {
            case R.id.txt_share_device_to:
                showTab(TAB_TO);
                break;
            case R.id.txt_share_device_police:
                showTab(TAB_POLICE);
                break;
            case R.id.txt_share_device_from:
            default:
                showTab(TAB_FROM);
                break;
        }
    }
}
