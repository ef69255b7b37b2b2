/*
 * Pager adapter that serves fragments from either a list or an array, depending on the constructor
 * used, with page titles taken from a parallel array.
 */
package com.garlanex.components.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CommonPagerAdapter extends FragmentStatePagerAdapter {
    private String[] mTitles;
    private List<Fragment> mFragmentList;
    private Fragment[] mFragmentsArr;

    public CommonPagerAdapter(FragmentManager fm, List<Fragment> list, String[] titles) {
        super(fm);
        mFragmentList = list;
        mTitles = titles;
    }

    public CommonPagerAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        super(fm);
        mFragmentsArr = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // The array constructor leaves the list null, so a non-null list always takes precedence.
        if (mFragmentList == null) {
            fragment = mFragmentsArr[position];
        } else fragment = mFragmentList.get(position);
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? mFragmentsArr.length : mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array needs at least as many entries as there are pages, or this index
        // throws.
        return mTitles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // replaced fragments appear.
        return POSITION_NONE;
    }
}
