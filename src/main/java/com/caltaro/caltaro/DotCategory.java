/*
 * Search screen with a toolbar holding a back arrow and a text field, above a ViewPager of three
 * tabs titled Dot, Collection and People. Pressing Enter or the D-pad center key in the field
 * sends non-empty text to all three tabs at once. The text goes through the fragmentCommunicator,
 * communicator and peopleCommunicator fields, and the last one also gets the user id. The field is
 * then cleared and the keyboard hidden.
 */
package com.caltaro.caltaro;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.caltaro.caltaro.adapter.ViewpagerAdapter;
import com.caltaro.caltaro.view.SlidingTabLayout;

import java.util.HashMap;

public class DotCategory extends ActionBarActivity {
    ImageButton img_arrow;
    TextView tvSearch;
    ViewpagerAdapter adapter;
    ViewPager pager;
    EditText et_search;
    SlidingTabLayout tabs;
    /**
     * Titles and Numboftabs must agree: three titles for three pages.
     */
    CharSequence Titles[] = {"Dot", "Collection", "People"};
    int Numboftabs = 3;
    SessionManagement session;
    String email, uid, search_value;
    FragmentCommunicator fragmentCommunicator;
    TabFragmentCommunicator communicator;
    PeopleCommunicator peopleCommunicator;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dot_category);

        Toolbar toolbar = (Toolbar) findViewById(R.id.Search_toolbar);
        setSupportActionBar(toolbar);
        // The toolbar shows its own controls, so the default title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        session = new SessionManagement(getApplicationContext());
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();
        uid = user.get(session.KEY_RESPONSE);
        email = user.get(session.KEY_EMAIL);

        img_arrow = (ImageButton) toolbar.findViewById(R.id.img_arrow);
        et_search = (EditText) toolbar.findViewById(R.id.etsearch);
        et_search.setHintTextColor(getResources().getColor(R.color.color_preloader_center));
        img_arrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });
        adapter = new ViewpagerAdapter(getSupportFragmentManager(), Titles, Numboftabs);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every tab's fragment alive off screen, so each tab
        // can take a search while not visible.
        pager.setOffscreenPageLimit(3);
        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setDistributeEvenly(false);
        tabs.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        tabs.setTabWeights(new double[]{2, 3, 3}
        );

        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Every tab uses the same indicator color regardless of position.
                return getResources().getColor(R.color.tabsScrollColor);
            }
        });

        tabs.setViewPager(pager);

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // onKey fires on both press and release; acting only on ACTION_DOWN runs one
                // search per key press.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            serchResult();
                            InputMethodManager inputManager = (InputMethodManager)
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                            // The key-down is consumed even when the field was empty, so the field
                            // does not handle it further.
                            handled = true;
                            break;
                        default:
                            break;
                    }
                }
                return handled;
            }

            private void serchResult() {

                // All three communicator fields must be set before this runs, since each is called
                // without a null check.
                search_value = et_search.getText().toString();

                if (search_value.length() != 0) {
                    fragmentCommunicator.passDataToFragment(search_value);
                    communicator.passDataToFragment(search_value);
                    peopleCommunicator.passData(search_value, uid);
                    // The field is cleared only after all three tabs have the text; an empty field
                    // sends nothing and is left as it is.
                    et_search.setText("");
                }
            }
        });

    }


}
