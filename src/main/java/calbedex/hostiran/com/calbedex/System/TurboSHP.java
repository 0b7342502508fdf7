package calbedex.hostiran.com.calbedex.System;

import android.content.Context;
import android.content.SharedPreferences;

public class TurboSHP {

    // Shared Preferences
    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = 0;
    // Sharedpref file name
    private static final String PREF_NAME = "CalbeDex(Turbo)";
    // All Shared Preferences Keys
    private static final String KEY_Turbo = "isTurbo";
    private static String TAG = TurboSHP.class.getSimpleName();

    public TurboSHP(Context context) {
        this._context = context;
        // This prefs file holds only the turbo flag.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }
    /* Store the turbo flag in shared pref*/
    public void setTurbo(boolean isTurbo) {
        // The value is staged in the shared editor and saved by the synchronous commit below. Its
        // result is ignored.
        editor.putBoolean(KEY_Turbo, isTurbo);
            // commit changes
            editor.commit();

    }
    //get the turbo flag from shared pref
    public boolean IsTurbo(){
        // Reads false until setTurbo has been called.
        return pref.getBoolean(KEY_Turbo, false);
    }

}
