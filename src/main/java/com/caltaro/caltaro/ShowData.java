/*
 * Displays the stored login response and email from SessionManagement in two text views.
 * checkLogin takes no action, so the screen opens even when the user is logged out, and
 * getUserDetails then returns null for both values.
 */
package com.caltaro.caltaro;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

import java.util.HashMap;

public class ShowData extends ActionBarActivity {
    TextView tv_response,tv_email;

    SessionManagement session;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_data);

        tv_response = (TextView)findViewById(R.id.tvresponse);
        tv_email = (TextView)findViewById(R.id.tvemail);
        // session class instance
        session = new SessionManagement(getApplicationContext());
        session.checkLogin();
        /* get use data from session*/
        HashMap<String, String> user = session.getUserDetails();
        String uid = user.get(session.KEY_RESPONSE);
        String email = user.get(session.KEY_EMAIL);
        tv_response.setText(uid);
        tv_email.setText(email);
    }
}
