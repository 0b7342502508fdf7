package calbedex.hostiran.com.calbedex.System;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationSHP {

    // Shared Preferences
    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = 0;
    // Sharedpref file name
    private static final String PREF_NAME = "CalbeDex(Notification)";
    private static String TAG = NotificationSHP.class.getSimpleName();
    // All Shared Preferences Keys
    // The notification flag; the stored key keeps its old name, so saved choices still read.
    private static final String KEY_NOTIFICATION = "isLoggedIn";

    public NotificationSHP(Context context) {
        this._context = context;
        // This file is private to the app and separate from the other SHP files, so the key below
        // cannot collide with them.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }
    /* Store the flag in shared pref*/
    public void setNotification(boolean isNotification) {
        editor.putBoolean(KEY_NOTIFICATION, isNotification);
        // commit() blocks until the value is written. A failed write is not reported.
        editor.commit();
    }
    //get the flag from shared pref
    public boolean isNotification() {
        // Reads false until setNotification has been called.
        return pref.getBoolean(KEY_NOTIFICATION, false);
    }

}
