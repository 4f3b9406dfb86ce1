/*
 * Supplies the fragments and tab titles for a user profile pager with up to five pages: dots,
 * likes, collections, following and followers. getItem creates a fragment for a position only when
 * the FragmentManager does not already hold one, and the tab count and titles come from the
 * constructor.
 */
package com.caltaro.caltaro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.caltaro.caltaro.UserCollFragment;
import com.caltaro.caltaro.UserDotsFragment;
import com.caltaro.caltaro.UserFollowingFragment;
import com.caltaro.caltaro.UserFollwersFragment;
import com.caltaro.caltaro.UserLikesFragment;

public class UserProfileViewPagerAdapter extends FragmentPagerAdapter {

    CharSequence[] Titles;
    /**
     * Must not exceed 5, since positions past 4 yield a null fragment, nor the length of Titles.
     */
    int NumbOfTabs;


    public UserProfileViewPagerAdapter(FragmentManager fm, CharSequence[] mTitles, int mNumbOfTabs) {

        super(fm);

        this.Titles = mTitles;

        this.NumbOfTabs = mNumbOfTabs;

    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        // Tab order is fixed here, so reordering Titles without reordering these cases would put
        // the wrong label on a page.
        switch (position) {

            case 0:

                fragment = new UserDotsFragment();

                break;


            case 1:


                fragment = new UserLikesFragment();
                break;

            case 2:

                fragment = new UserCollFragment();
                break;

            case 3:

                fragment = new UserFollowingFragment();
                break;

            case 4:

                fragment = new UserFollwersFragment();
                break;


        }

        // Null for any position outside 0 to 4.
        return fragment;
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }


    @Override
    public CharSequence getPageTitle(int position) {

        // Throws ArrayIndexOutOfBoundsException when Titles is shorter than the tab count.
        return Titles[position];

    }
}
