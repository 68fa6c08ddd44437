/*
 * Pager adapter that supplies three tabs for one almanac topic: wiki, video and search fragments,
 * in that order. Each fragment receives the same topic string. Tab titles come from TAB_TITLES by
 * the same position index, so the two must stay aligned with getCount's fixed value of 3.
 */
package com.norlalio.marslive.adapter;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norlalio.marslive.R;
import com.norlalio.marslive.Utils;
import com.norlalio.marslive.ui.almanac.AlmanacGoogleFrag;
import com.norlalio.marslive.ui.almanac.AlmanacVideoFrag;
import com.norlalio.marslive.ui.almanac.AlmanacWikiFrag;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class AlmanacSectionsAdapter extends FragmentPagerAdapter {

    /**
     * Index i is the title of the fragment that getItem(i) returns.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2, R.string.tab_text_3};
    private final Context mContext;
    private final String mAlmanac;

    public AlmanacSectionsAdapter(Context context, FragmentManager fm, String almanac) {
        super(fm);
        mContext = context;
        // Overwrites the shared static context used elsewhere for inflation and starting
        // activities.
        Utils.applicationContext=context;
        mAlmanac = almanac;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        switch (position) {
            case 0 : return new AlmanacWikiFrag(mAlmanac);
            case 1 : return new AlmanacVideoFrag(mAlmanac);
            case 2 : return new AlmanacGoogleFrag(mAlmanac);
        }
        // Reached only for positions outside 0–2. getCount keeps the pager within that range.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position of 3 or more would throw ArrayIndexOutOfBoundsException here.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // Show 3 total pages.
        return 3;
    }
}
