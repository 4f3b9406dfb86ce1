/*
 * Shows a screen with three swipeable tabs whose pages come from NotificationViewPagerAdapter,
 * with a SlidingTabLayout bound to the ViewPager as the tab strip. In the toolbar, the search
 * field, logo and bell are hidden, and the user button shows a camera icon and opens the camera
 * screen. The search icon opens the search screen, and the arrow goes back and finishes this
 * activity.
 */
package com.caltaro.caltaro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.caltaro.caltaro.adapter.NotificationViewPagerAdapter;
import com.caltaro.caltaro.view.SlidingTabLayout;

public class Stuff_notification extends ActionBarActivity {

	ImageButton img_login, img_arrow, img_search, img_logo, img_notification;
	EditText et_search;

	ViewPager viewPager;
	NotificationViewPagerAdapter viewpagerAdapter;
	SlidingTabLayout slidingTabLayout;

	private static final String TAG = "Http Connection";
	/**
	 * Tab titles in page order; numberTab, passed to the adapter alongside them, equals their
	 * count here.
	 */
	CharSequence[] tabs = { "Notifications", "Activites", "commissions" };
	int numberTab = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stuff_notification);
		// set toolbar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// set logo in tool bar

		img_logo = (ImageButton) toolbar.findViewById(R.id.img_logo);
		img_login = (ImageButton) toolbar.findViewById(R.id.imgUser_login);
		img_search = (ImageButton) toolbar.findViewById(R.id.imgsearch);
		img_arrow = (ImageButton) toolbar.findViewById(R.id.img_arrow);

		img_notification = (ImageButton) toolbar.findViewById(R.id.img_bell);
		et_search = (EditText) toolbar.findViewById(R.id.etsearch);
		et_search.setVisibility(View.GONE);
		img_logo.setVisibility(View.GONE);
		img_notification.setVisibility(View.GONE);
		// The login button is reused: its image becomes the camera icon, and its click below opens
		// Stuff_CameraActivity instead of a login screen.
		img_login.setImageResource(R.drawable.nav_cam);

		img_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
				finish();
			}

		});
		img_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Stuff_notification.this,
						Stuff_Search.class);
				startActivity(intent);
			}
		});
		img_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Stuff_notification.this,
						Stuff_CameraActivity.class);
				startActivity(intent);
			}
		});
		viewpagerAdapter = new NotificationViewPagerAdapter(
				getSupportFragmentManager(), tabs, numberTab);

		viewPager = (ViewPager) findViewById(R.id.pager);
		// With three pages, any page has at most two neighbours, so a limit of 3 keeps every page
		// alive once it is created.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(viewpagerAdapter);
		slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
		slidingTabLayout.setDistributeEvenly(false);
		// One weight per tab, in the same order as tabs, applied with even distribution turned off
		// on the line above.
		slidingTabLayout.setTabWeights(new double[]{7.7, 5.8, 7.5});

		// Setting Custom Color for the Scroll bar indicator of the Tab View
		slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			@Override
			public int getIndicatorColor(int position) {
				return getResources().getColor(R.color.tabsScrollColor);

			}
		});

		// Bound last, after the pager has its adapter and the tab strip has its options.
		slidingTabLayout.setViewPager(viewPager);
	}
}
