/*
 * Supplies the fragments and tab titles for a three-page notification pager. getItem creates a new
 * fragment for a position only when the FragmentManager does not already hold one for it, and the
 * tab count and titles come from the constructor.
 */
package com.caltaro.caltaro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.caltaro.caltaro.UserActivity;
import com.caltaro.caltaro.UserCommissionFragment;
import com.caltaro.caltaro.UserNotification;

public class NotificationViewPagerAdapter extends FragmentPagerAdapter{

    CharSequence[] Titles;
    /**
     * Must be at most 3, since getItem returns null beyond position 2, and at most the length of
     * Titles, since getPageTitle indexes that array.
     */
    int NumbOfTabs;


    public NotificationViewPagerAdapter(FragmentManager fm, CharSequence[] mTitles, int mNumbOfTabs) {

        super(fm);

        this.Titles = mTitles;

        this.NumbOfTabs = mNumbOfTabs;

    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        // 0 is notifications, 1 is user activity and 2 is commissions; any other position falls
        // through and returns null.
        switch (position) {

            case 0:

                fragment = new UserNotification();

                break;


            case 1:


                fragment = new UserActivity();
                break;

            case 2:

                fragment = new UserCommissionFragment();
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

        // Throws ArrayIndexOutOfBoundsException if Titles has fewer entries than NumbOfTabs.
        return Titles[position];

    }
}
