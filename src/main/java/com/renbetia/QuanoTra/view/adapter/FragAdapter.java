/*
 * Backs a ViewPager with fragments from a list the caller supplies; each page index equals its
 * list index.
 */
package com.renbetia.QuanoTra.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one per fragment of the list, in its order.
 */
public class FragAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;

    public FragAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // getCount returns zero for a null list, so no page is asked for then.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
