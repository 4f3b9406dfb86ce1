/*
 * Logs a user in from the email and password fields and, on success, starts a session and opens
 * the home screen. The address must be non-empty and match the platform email pattern, and the
 * password must be non-empty; otherwise an error is set on the field and nothing is sent. Both
 * values are URL-encoded into the login request, and the response body is parsed as a numeric user
 * id. A nonzero id stores the session with that id and the email, opens Stuff_HomeActivity and
 * finishes this screen. Otherwise a login-failed toast is shown. The register link opens Register.
 */
package com.caltaro.caltaro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Log in with email and password. An id other than 0 stores the session and opens home.
 */
public class Stuff_login extends ActionBarActivity {
    EditText et_mail, et_password;
    Button bt_login;
    TextView tv_reg;
    SessionManagement session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuff_login);
        et_mail = (EditText) findViewById(R.id.etmail);
        et_password = (EditText) findViewById(R.id.etpsw);
        bt_login = (Button) findViewById(R.id.btlogin);
        tv_reg = (TextView) findViewById(R.id.tvRegNow);
        // Built on the application context, so the session store does not depend on this
        // activity's lifetime.
        session = new SessionManagement(getApplicationContext());

        tv_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Stuff_login.this, Register.class));
            }
        });
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Final because the anonymous GetTask reads it in onResponse, after the request
                // has returned.
                final String mail = et_mail.getText().toString();
                String password = et_password.getText().toString();
                // Only one error is set per tap: the password is checked only once the address
                // passes.
                if (TextUtils.isEmpty(mail) || !Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
                    et_mail.setError("Your EmailId is not Correct");
                } else if (password.length() == 0) {
                    et_password.setError("Enter Your password");
                } else {
                    // Encoding first means a password containing & or = cannot split or add query
                    // parameters in the login URL.
                    new StuffHttp.GetTask() {
                        @Override
                        void onResponse(String response) {
                            loggedIn(response, mail);
                        }
                    }.execute(CaltaroURL.login(encode(mail), encode(password)));
                }
            }
        });
    }

    private void loggedIn(String response, String mail) {
        int uid;
        try {
            // trim lets an answer such as "17\n" parse to 17. Catching RuntimeException covers a
            // NumberFormatException and also a null response.
            uid = Integer.parseInt(response.trim());
        } catch (RuntimeException e) {
            // No answer, or one that is not an id, is a failed login.
            uid = 0;
        }
        if (uid != 0) {
            session.createLoginSession(String.valueOf(uid), mail);
            Intent home = new Intent(Stuff_login.this, Stuff_HomeActivity.class);
            // With CLEAR_TOP, if the task already holds a home screen, the activities above it are
            // cleared. finish then drops the login screen, so Back does not return to it.
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
            finish();
        } else {
            Toast.makeText(getApplicationContext(), R.string.login_failed, Toast.LENGTH_LONG).show();
        }
    }

    private static String encode(String value) {
        try {
            // UTF-8 is a charset every Java platform must support, so the catch should not run. It
            // rethrows unchecked so callers need no throws clause.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
