/*
 * Supplies the four debug tabs to a ViewPager. getItem creates a new fragment for positions 0 to
 * 3, and getPageTitle looks up the matching string in tabTitles, whose order has to match the
 * switch. getCount returns 4, so the pager never asks for a position outside 0 to 3 and the null
 * return is not reached through paging.
 */
package com.baidu.mobads.tools.debug;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.baidu.mobads.tools.R;

public final class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Index i holds the title for the fragment that getItem(i) returns.
     */
    private static final int[] tabTitles = new int[]{
            R.string.tab_basic_info,
            R.string.tab_status_check,
            R.string.tab_self_check,
            R.string.tab_ad_config,
    };

    private final Context context;

    public TabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new BasicInfoFragment();
            case 1:
                return new PermissionCheckFragment();
            case 2:
                return new SelfCheckFragment();
            case 3:
                return new AdConfigFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(tabTitles[position]);
    }
}
