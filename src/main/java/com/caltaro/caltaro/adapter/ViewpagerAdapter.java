/*
 * Supplies the search pager's pages and titles. getItem builds a new fragment for a position.
 * getCount returns the tab count given to the constructor, and getPageTitle reads the titles
 * array.
 */
package com.caltaro.caltaro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.caltaro.caltaro.CollectionFragment;
import com.caltaro.caltaro.DotFragment;
import com.caltaro.caltaro.PeopleFragment;

/**
 * Pager for the search tabs: 0 is DotFragment, 1 is CollectionFragment and 2 is PeopleFragment.
 */
public class ViewpagerAdapter extends FragmentPagerAdapter {

    CharSequence[] Titles;
    int NumbOfTabs;

    public ViewpagerAdapter(FragmentManager fm, CharSequence[] mTitles, int mNumbOfTabs) {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for that position.
        switch (position) {
            case 0:
                return new DotFragment();
            case 1:
                return new CollectionFragment();
            // Every position except 0 and 1 lands here, so a count above 3 would repeat
            // PeopleFragment.
            default:
                return new PeopleFragment();
        }
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles needs at least NumbOfTabs entries, or this throws ArrayIndexOutOfBoundsException.
        return Titles[position];
    }
}
