/*
 * Lists the posts saved in the local favorites table. Each time the screen starts or resumes, the
 * views are looked up again, every row of FavoriteTable is copied into three parallel lists of
 * name, image and product id, and those lists feed a ListView adapter. A not-found message appears
 * only when the table has no rows, and the back button closes the screen.
 */
package calbedex.hostiran.com.calbedex.MainAndOtherActivity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import calbedex.hostiran.com.calbedex.ListAndAdapters.FavoritePostsAdapter;
import calbedex.hostiran.com.calbedex.R;
import calbedex.hostiran.com.calbedex.System.FavoriteSQLite;
import calbedex.hostiran.com.calbedex.System.FontSizeSHP;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FavoritePostsActivity extends AppCompatActivity {
    FavoriteSQLite favoritedb;
    SQLiteDatabase sqLiteDatabase;
    Cursor cursor;
    /**
     * The three lists are parallel: index i of each holds one field of the same row, so they
     * always grow together.
     */
    ArrayList<String> NAME_Array;
    ArrayList<String> ID_Array;
    ArrayList<String> IMAGE_Array;
    FavoritePostsAdapter favoritePostsAdapter;
    ListView LISTVIEW;
    public ImageButton backbtn;
    TextView notfoundtxt;
    public ImageButton deletebtn;
    FontSizeSHP fontSizeSHP;
    int titlesize, textsize;
    private Toolbar toolbar;
    TextView toolbartitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favoriteposts);

        Answers.getInstance().logCustom(new CustomEvent("Favorite"));

        SetupComponents();
        GetFavoriteData();
    }

    private void SetupComponents() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbartitle = (TextView) findViewById(R.id.toolbartitle);
        notfoundtxt = (TextView) findViewById(R.id.notfoundtxt);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        backbtn = (ImageButton) findViewById(R.id.backbtn);

        fontSizeSHP = new FontSizeSHP(getApplicationContext());
        titlesize = fontSizeSHP.gettitlefont();
        textsize = fontSizeSHP.getfont();

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Hidden here and shown again only by GetFavoriteData when no rows come back, so a table
        // that has since gained rows no longer shows the message.
        notfoundtxt.setVisibility(View.GONE);
        LISTVIEW = (ListView) findViewById(R.id.lv);
        NAME_Array = new ArrayList<>();
        IMAGE_Array = new ArrayList<>();
        ID_Array = new ArrayList<>();
        favoritedb = new FavoriteSQLite(this);
    }

    private void GetFavoriteData() {
        sqLiteDatabase = favoritedb.getWritableDatabase();
        cursor = sqLiteDatabase.rawQuery("SELECT * FROM FavoriteTable", null);

        NAME_Array.clear();
        IMAGE_Array.clear();
        ID_Array.clear();

        // moveToFirst returns false on an empty table, so the do-while body runs only when at
        // least one row exists.
        if (cursor.moveToFirst()) {
            do {
                NAME_Array.add(cursor.getString(cursor.getColumnIndex("name")));
                IMAGE_Array.add(cursor.getString(cursor.getColumnIndex("image")));
                ID_Array.add(cursor.getString(cursor.getColumnIndex("product_id")));
            } while (cursor.moveToNext());
        }
        favoritePostsAdapter = new FavoritePostsAdapter(this, NAME_Array, IMAGE_Array, ID_Array);
        LISTVIEW.setAdapter(favoritePostsAdapter);
        // Closed only after every value has been copied out as a string, so the adapter does not
        // depend on the cursor.
        cursor.close();
        favoritedb.close();
        // The three sizes are always equal, so this is true exactly when the table had no rows.
        if (NAME_Array.size() == 0 && IMAGE_Array.size() == 0 && ID_Array.size() == 0) {
            notfoundtxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the whole setup and load again, so the list matches the table's current contents
        // each time the screen returns to the front.
        SetupComponents();
        GetFavoriteData();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
