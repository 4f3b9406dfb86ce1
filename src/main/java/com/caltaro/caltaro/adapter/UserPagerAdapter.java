/*
 * Supplies the fragments and tab titles for a user profile pager with up to three pages. getItem
 * builds a fragment for a position only when the FragmentManager lacks one, and the tab count and
 * titles are whatever the caller passes in.
 */
package com.caltaro.caltaro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.caltaro.caltaro.UserProfileCollFragment;
import com.caltaro.caltaro.UserProfileDotsFragment;
import com.caltaro.caltaro.UserProfileLiksFragment;

public class UserPagerAdapter extends FragmentPagerAdapter{

    CharSequence[] Titles;
    /**
     * Keep this at most 3, since positions past 2 yield a null fragment, and at most the length of
     * Titles.
     */
    int NumbOfTabs;


    public UserPagerAdapter(FragmentManager fm, CharSequence[] mTitles, int mNumbOfTabs) {

        super(fm);

        this.Titles = mTitles;

        this.NumbOfTabs = mNumbOfTabs;

    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        // 0 is dots, 1 is likes and 2 is collections; any other position returns null.
        switch (position) {

            case 0:

                fragment = new UserProfileDotsFragment();

                break;


            case 1:


                fragment = new UserProfileLiksFragment();
                break;

            case 2:

                fragment = new UserProfileCollFragment();
                break;

        }

        return fragment;
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }


    @Override
    public CharSequence getPageTitle(int position) {

        // Indexes the caller's array directly, so it needs an entry for every tab.
        return Titles[position];

    }
}
