/*
 * Shows the top level of categories and a right-side slide menu. Setup builds the toolbar, the
 * list and a spinning progress dialog, then requests a fixed set of categories from a WordPress
 * REST endpoint through the shared Volley queue. The response is parsed into LevelCategory items,
 * shown with LevelCategoryAdapter, and a tap opens LevelTwoCategoryActivity with that category's
 * id and name. The dialog is dismissed on success, on a parse failure and on a network error. The
 * slide menu maps its five rows to the app's main screens.
 */
package calbedex.hostiran.com.calbedex.MainAndOtherActivity;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import calbedex.hostiran.com.calbedex.ListAndAdapters.LevelCategory;
import calbedex.hostiran.com.calbedex.ListAndAdapters.LevelCategoryAdapter;
import calbedex.hostiran.com.calbedex.ListAndAdapters.SlideMenu;
import calbedex.hostiran.com.calbedex.ListAndAdapters.SlideMenuAdapter;
import calbedex.hostiran.com.calbedex.ParseAndURL.Parse;
import calbedex.hostiran.com.calbedex.R;
import calbedex.hostiran.com.calbedex.System.AppController;
import calbedex.hostiran.com.calbedex.System.FontSizeSHP;
import calbedex.hostiran.com.calbedex.System.RecyclerTouchListener;

import java.util.ArrayList;

import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LevelOneCategoryActivity extends AppCompatActivity {
    private static final String TAG = LevelOneCategoryActivity.class.getSimpleName();
    private Toolbar toolbar;
    RecyclerView catrv;
    LevelCategoryAdapter catadapter;
    Context context;
    ArrayList<LevelCategory> catlist;
    FontSizeSHP fontSizeSHP;
    /**
     * Read from FontSizeSHP in SetupComponent and passed to the category adapter once the response
     * arrives.
     */
    int titlesize;
    private ArrayList<SlideMenu> slideMenus;
    private String[] navMenuTitles;
    private CharSequence mTitle;
    private CharSequence mDrawerTitle;
    private SlideMenuAdapter slidemenuadapter;
    private ImageButton slidemenubtn;
    private DrawerLayout slidemenu;
    Dialog dialog;
    int textsize;


    private ListView slidemenulist;
    private ImageButton searchbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roottwo);

        Answers.getInstance().logCustom(new CustomEvent("LevelOneCategory"));

        SetupComponent();
        SetupSlideMenu();
    }

    public void SetupComponent() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        fontSizeSHP = new FontSizeSHP(getApplicationContext());
        titlesize = fontSizeSHP.gettitlefont();
        textsize = fontSizeSHP.getfont();
        slidemenubtn = (ImageButton) findViewById(R.id.slidemenubtn);
        slidemenu = (DrawerLayout) findViewById(R.id.drawer_layout);
        slidemenulist = (ListView) findViewById(R.id.list_slidermenu);
        catrv = (RecyclerView) findViewById(R.id.catrv);
        RecyclerView.LayoutManager catrvlayoutmanager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        catrv.setLayoutManager(catrvlayoutmanager);
        catrv.setItemAnimator(new DefaultItemAnimator());
        // Shown before the request is queued, so each outcome of the request must dismiss it or it
        // stays on screen.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.progress_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A transparent background and no dimming leave only the animated image visible over the
        // screen.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ImageView iv = (ImageView) dialog.findViewById(R.id.image);
        // The animator from threed_rotate is aimed at the dialog's image and run for 2000 ms.
        ObjectAnimator anim = (ObjectAnimator) AnimatorInflater.loadAnimator(LevelOneCategoryActivity.this, R.animator.threed_rotate);
        anim.setTarget(iv);
        anim.setDuration(2000);
        anim.start();
        dialog.show();

        ImageButton backbtn = (ImageButton) findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        // Called last so that the list, the sizes and the dialog are ready before the callbacks
        // that use them can run.
        GetLevelOneCat();
    }

    public void GetLevelOneCat() {
        // Tag under which the shared queue files this request.
        String tag_string_req = "req_login";
        // The include parameter limits the WordPress categories response to these ids.
        String url = "https://magazine.example/wp-json/wp/v2/categories?include=4,8,9,3,7";
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Volley delivers this on the main thread, so the views can be updated directly.
                Log.i(TAG, "GET: " + response.toString());
                try {
                    // A new list for each response; the click listener below reads this field at
                    // tap time, so a position indexes the list the adapter was built from.
                    catlist = new ArrayList<LevelCategory>();
                    catlist.addAll(Parse.GetLevelCategory(response));
                    catadapter = new LevelCategoryAdapter(catlist, titlesize);
                    catrv.setAdapter(catadapter);
                    // RecyclerTouchListener turns touches on catrv into position-based clicks.
                    catrv.addOnItemTouchListener(new RecyclerTouchListener(LevelOneCategoryActivity.this, catrv, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {
                            Intent i = new Intent(LevelOneCategoryActivity.this, LevelTwoCategoryActivity.class);
                            // With CLEAR_TOP, if the target activity is already in the task, the
                            // activities above it are removed rather than a copy being stacked on
                            // top.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // Both values are sent as strings, the id converted with
                            // String.valueOf.
                            i.putExtra("id", String.valueOf(catlist.get(position).getId()));
                            i.putExtra("name", String.valueOf(catlist.get(position).getName()));
                            startActivity(i);
                        }

                        @Override
                        public void onLongClick(View view, int position) {
                        }
                    }));
                    dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LevelOneCategoryActivity.this, "متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached when the request fails after its retries; closing the dialog leaves the
                // screen usable.
                Toast.makeText(LevelOneCategoryActivity.this, "متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });

        // 16 second timeout, 3 retries, backoff multiplier 1
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                16000,
                3,
                1f));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    public void SetupSlideMenu() {


        mTitle = mDrawerTitle = getTitle();
        // load slide menu items
        navMenuTitles = getResources().getStringArray(R.array.dokmeha);

        // navMenuTitles needs at least five entries, because indices 0 to 4 are read below and a
        // shorter array throws ArrayIndexOutOfBoundsException.
        slideMenus = new ArrayList<SlideMenu>();

        // adding nav drawer items to array

        slideMenus.add(new SlideMenu(navMenuTitles[0], R.drawable.ic_home));
        slideMenus.add(new SlideMenu(navMenuTitles[1], R.drawable.ic_category));
        slideMenus.add(new SlideMenu(navMenuTitles[2], R.drawable.ic_mark));
        slideMenus.add(new SlideMenu(navMenuTitles[3], R.drawable.ic_search));
        slideMenus.add(new SlideMenu(navMenuTitles[4], R.drawable.ic_setting));


        slidemenuadapter = new SlideMenuAdapter(this,
                slideMenus);
        slidemenulist.setAdapter(slidemenuadapter);

        /**
         * On Slide menu item click
         */
        slidemenulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions follow the order the rows were added: 0 home, 1 categories, 2
                // favorites, 3 search, 4 settings. Any other position does nothing, and every
                // target is started with CLEAR_TOP.
                if (position == 0) {
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (position == 1) {
                    // Position 1 opens this same screen type again.
                    Intent i = new Intent(getApplicationContext(), LevelOneCategoryActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (position == 2) {
                    Intent i = new Intent(getApplicationContext(), FavoritePostsActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                else if (position == 3) {
                    Intent i = new Intent(getApplicationContext(), SearchActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else if (position == 4) {
                    Intent i = new Intent(getApplicationContext(), SettingActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }

            }
        });

        slidemenubtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer slides from the right edge, so every open, close and state check uses
                // Gravity.RIGHT.
                if (slidemenu.isDrawerOpen(Gravity.RIGHT)) {
                    slidemenu.closeDrawer(Gravity.RIGHT);
                } else {
                    slidemenu.openDrawer(Gravity.RIGHT);
                }
            }
        });


    }
   @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Spreads spacing across spanCount columns so that the gap between neighbours in a row equals
     * spacing. With spanCount 3, spacing 30 and includeEdge true, the columns get left/right of
     * 30/10, 20/20 and 10/30, so both inner gaps come to 30 and the outer edges get 30. With
     * includeEdge false they get 0/20, 10/10 and 20/0, leaving the outer edges bare.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // Items fill rows left to right, so the remainder gives the column.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Integer arithmetic multiplies before dividing, which keeps the result exact when
                // spacing divides by spanCount and truncates it otherwise.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing, while every row gets bottom spacing, so
                // consecutive rows are one spacing apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Here only rows after the first get top spacing, so no space appears above the
                // first row or below the last.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        // applyDimension scales by the display density and rounding gives the nearest whole pixel,
        // so 8 dp at density 1.5 becomes 12 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and closes the screen only when the drawer is already
        // shut.
        if (slidemenu.isDrawerOpen(Gravity.RIGHT)) {
            slidemenu.closeDrawer(Gravity.RIGHT);
        } else {
            finish();
        }
    }

}
