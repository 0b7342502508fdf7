package calbedex.hostiran.com.calbedex.System;

import android.content.Context;
import android.content.SharedPreferences;

public class FontSizeSHP {

    // Shared Preferences
    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = 0;
    // Sharedpref file name
    private static final String PREF_NAME = "CalbeDex(FontSize)";
    private static String TAG = FontSizeSHP.class.getSimpleName();
    // All Shared Preferences Keys
    private static final String KEY_Size = "size";
    private static final String KEY_Title_Size = "title_size";

    public FontSizeSHP(Context context) {
        this._context = context;
        // Mode 0 is Context.MODE_PRIVATE. Font sizes have their own prefs file, separate from the
        // other SHP classes.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // This one editor is reused for every write made through this instance.
        editor = pref.edit();
    }
    /* Store the text font size in shared pref*/
    public void setfont(int size) {
        // commit() writes synchronously on the calling thread. Its success result is ignored.
        editor.putInt(KEY_Size, size);
            // commit changes
            editor.commit();
    }
    //get the text font size from shared pref
    public int getfont() {

        // Returns 12 until setfont has been called.
        return pref.getInt(KEY_Size,12);
    }

    public void settitlefont(int size) {
        editor.putInt(KEY_Title_Size, size);
        // commit changes
        editor.commit();
    }
    //get the title font size from shared pref
    public int gettitlefont() {

        // Returns 13 until settitlefont has been called, one above the text default.
        return pref.getInt(KEY_Title_Size,13);
    }

}
