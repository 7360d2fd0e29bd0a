/*
 * Supplies the tab pages of a ViewPager: position 0 builds an Allapps fragment and any other
 * position a Myapps fragment, with titles and tab count supplied by the caller.
 */
package com.bramerex.xchange.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bramerex.xchange.Fragments.Allapps;
import com.bramerex.xchange.Fragments.Myapps;

public class UpdateViewPagerAdapter extends FragmentPagerAdapter {
    CharSequence Titles[];
    int NumbOfTabs;
    public UpdateViewPagerAdapter(FragmentManager fm,CharSequence mTitles[], int mNumbOfTabs) {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if(position==0)
        {
            fragment=new Allapps();
        }
        else
        {
            fragment=new Myapps();
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must hold at least NumbOfTabs entries, or a page index past its end throws
        // ArrayIndexOutOfBoundsException.
        return Titles[position];
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
