package com.caltaro.caltaro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Wraps the "AppStore" shared preferences, which hold the login flag, the stored response and the
 * email.
 */
public  class SessionManagement
{
    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Sharedpref file name
    private static final String PREF_NAME = "AppStore";
    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";
    static String KEY_EMAIL = "email";
    /**
     * Saved sessions are stored under this exact key string; changing it makes them unreadable.
     */
    static String KEY_RESPONSE = "respose";


    public SessionManagement(Context context)
    {
        this._context =  context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor =  pref.edit();
    }



    //Create login session
    public void createLoginSession(String response, String email)
    {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        // Storing response in pref
        editor.putString(KEY_RESPONSE, response);

        // Storing email in pref
        editor.putString(KEY_EMAIL, email);

        // commit changes
        editor.commit();
    }

    // Reads the login status; no action is taken when the user is logged out
    public void checkLogin()
    {
        if (!isLoggedIn())
        {
        }
    }



    // Get stored session data

    public HashMap<String, String> getUserDetails()
    {
        HashMap<String, String> user = new HashMap<String, String>();
        // user response
        user.put(KEY_RESPONSE, pref.getString(KEY_RESPONSE, null));

        // user email
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));

        // return user
        return user;
    }

    /**
     * Clear session details
     * */
    public void logoutUser()
    {
        editor.clear();
        // commit writes synchronously, so the cleared state is on disk before the home screen
        // starts.
        editor.commit();

        Intent i = new Intent(_context, Stuff_HomeActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NEW_TASK is required because _context may be the application context, which can only
        // start an activity in a new task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);
    }


    //Quick check for login

    public boolean isLoggedIn()
    {
        return pref.getBoolean(IS_LOGIN, false);
    }



}
