/*
 * Shows a two-column grid of posts for one category, whose id and name arrive as intent extras,
 * and opens a post's detail screen when a tile is tapped. onCreate runs SetupComponent, which
 * builds the toolbar, the grid and a loading dialog and then fires an asynchronous Volley GET for
 * the category's posts. It then runs SetupSlideMenu, which wires the right-side drawer menu. The
 * response listener turns each post into a LevelCategoryDetail, sets the adapter and dismisses the
 * dialog, and each failure path also dismisses it and shows a toast. A turbo setting read through
 * TurboSHP picks both the page size and the image size.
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
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.TextView;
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
import calbedex.hostiran.com.calbedex.ListAndAdapters.LevelCategoryDetail;
import calbedex.hostiran.com.calbedex.ListAndAdapters.LevelCategoryDetailAdapter;
import calbedex.hostiran.com.calbedex.ListAndAdapters.SlideMenu;
import calbedex.hostiran.com.calbedex.ListAndAdapters.SlideMenuAdapter;
import calbedex.hostiran.com.calbedex.R;
import calbedex.hostiran.com.calbedex.System.AppController;
import calbedex.hostiran.com.calbedex.System.FontSizeSHP;
import calbedex.hostiran.com.calbedex.System.RecyclerTouchListener;
import calbedex.hostiran.com.calbedex.System.TurboSHP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LevelTwoCategoryDetailActivity extends AppCompatActivity {

    private static final String TAG = LevelTwoCategoryDetailActivity.class.getSimpleName();
    /**
     * Splits a fixed spacing across the columns so that tiles in every column end up the same
     * width. With includeEdge the outer edges also get the full spacing; without it only the gaps
     * between tiles get spacing.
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
            // Positions fill rows left to right, so the remainder gives the column; with two
            // spans, position 5 is column 1.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Worked example with spanCount 2 and spacing 13 px: column 0 gets left 13 and
                // right 13/2 = 6, and column 1 gets left 13 - 6 = 7 and right 26/2 = 13. The
                // middle gap is then 6 + 7 = 13 and both outer edges are 13. Integer division
                // decides where the odd pixel goes.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only the first row gets top spacing; every later row is separated by the bottom
                // spacing of the row above.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Without edges the first row has no top inset and later rows take their gap on
                // top instead of on the bottom.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    RecyclerView levelonedetailrv;

    LevelCategoryDetailAdapter lonedetailAdapter ;

    ArrayList<LevelCategoryDetail> lonedetaillist ;

    LevelCategoryAdapter catadapter ;
    ArrayList<LevelCategory> catlist ;

    private String[] navMenuTitles;
    private CharSequence mTitle;
    private CharSequence mDrawerTitle;
    private SlideMenuAdapter slidemenuadapter;
    private ArrayList<SlideMenu> slideMenus;

    Context context;
    /**
     * Category id from the launching intent; it is placed directly into the request query, and a
     * missing extra leaves it null.
     */
    String id;
    String name;
    /**
     * Page size for the request, set to "10" or "20" each time GetLevelTwoDetail runs.
     */
    String numberofitem;
    int  titlesize;
    TurboSHP turboSHP;
  int  textsize;
    private DrawerLayout slidemenu;
    private ListView slidemenulist;
    private ImageButton slidemenubtn;
    Dialog dialog ;
    FontSizeSHP fontSizeSHP;
    private Toolbar toolbar;
    private ImageButton searchbtn;
    TextView toolbartitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rootfour);
        Answers.getInstance().logCustom(new CustomEvent("LevelTwoCategoryDetail"));

// SetupComponent must run first because SetupSlideMenu uses slidemenulist and slidemenubtn, which
// are found there. The network reply is asynchronous, so it arrives after both have finished.
SetupComponent();
        SetupSlideMenu();
    }

    public void SetupComponent(){




        Intent IN=getIntent();
        id=IN.getStringExtra("id");
         name=IN.getStringExtra("name");

        turboSHP=new TurboSHP(getApplicationContext());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The layout supplies its own back button, so the action bar's up arrow stays hidden.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        fontSizeSHP=new FontSizeSHP(getApplicationContext());
        // The title size is passed to the adapter when the list is built; the body size is read
        // here as well.
        titlesize=fontSizeSHP.gettitlefont();
        textsize=fontSizeSHP.getfont();

        slidemenubtn=(ImageButton) findViewById(R.id.slidemenubtn);

        slidemenu= (DrawerLayout) findViewById( R.id.drawer_layout);
        slidemenulist= (ListView) findViewById(R.id.list_slidermenu);

        levelonedetailrv=(RecyclerView) findViewById(R.id.detailrv);
        RecyclerView.LayoutManager levelonedetailrvLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        // The spacing value is converted from density-independent units, so the gaps look the same
        // on every screen density. The 2 passed here must stay equal to the GridLayoutManager span
        // count, or the column math in GridSpacingItemDecoration goes wrong.
        levelonedetailrv.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(5), true));
        levelonedetailrv.setLayoutManager(levelonedetailrvLayoutManager);
        levelonedetailrv.setItemAnimator(new DefaultItemAnimator());




        toolbartitle= (TextView)findViewById(R.id.toolbartitle);
        toolbartitle.setText(name);


               dialog = new Dialog(LevelTwoCategoryDetailActivity.this);
             dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         dialog.setContentView(R.layout.progress_dialog);
         dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


         // Clearing the dim flag keeps the screen behind the transparent loading dialog undimmed,
         // so only the rotating image shows.
         dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
         ImageView iv = (ImageView) dialog.findViewById(R.id.image);
         ObjectAnimator anim = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.threed_rotate);
         anim.setTarget(iv);
         anim.setDuration(2000);
         anim.start();
         // The dialog is shown before the request starts. Every branch of the response and error
         // listeners dismisses it.
         dialog.show();

        ImageButton backbtn=(ImageButton) findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        GetLevelTwoDetail();
    }


    public void GetLevelTwoDetail(){
        String tag_string_req = "req_login";

        // Turbo mode asks for 10 posts and later uses the thumbnail image; normal mode asks for 20
        // posts and uses the full-size image.
        if(turboSHP.IsTurbo()){
            numberofitem="10";
        }
        if(!turboSHP.IsTurbo()){
            numberofitem="20";
        }
        // Requests the WordPress REST posts for this category. The _embed flag makes the server
        // include the featured media object each post's image URL is read from.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://mag.sitename.example/wp-json/wp/v2/posts?categories=" + id + "&_embed&per_page="+numberofitem, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "LVLTWO: " +response.toString());
                try {
                    // A new list is built on each response, so the click handler below always
                    // indexes the list that the current adapter shows.
                    lonedetaillist = new ArrayList<>();

                   JSONArray JARR= new JSONArray(response);

                    for (int i=0; i<JARR.length(); i++)
                    {
                        JSONObject JOBJ= JARR.getJSONObject(i);
                        JSONObject titleobj=JOBJ.getJSONObject("title");

                            // Walks _embedded, then the first wp:featuredmedia entry, then its
                            // size map. Any post without featured media or this chain makes
                            // getJSONObject throw. The whole list is then dropped, and the catch
                            // shows the toast instead.
                            JSONObject sizeobj=JOBJ.getJSONObject("_embedded").getJSONArray("wp:featuredmedia").getJSONObject(0).getJSONObject("media_details").getJSONObject("sizes");

                        // The size key read must exist for every post: "full" when turbo is off
                        // and "thumbnail" when it is on.
                        if(!turboSHP.IsTurbo())
                        {
                            JSONObject fullobj = sizeobj.getJSONObject("full");
                            // Each tile stores the post id, the rendered title, the
                            // parsi_date_post field and the chosen image URL. The id is what the
                            // click handler later passes on.
                            lonedetaillist.add(new LevelCategoryDetail(JOBJ.getInt("id"), titleobj.getString("rendered"), JOBJ.getString("parsi_date_post"), fullobj.getString("source_url")));
                        }
                        if(turboSHP.IsTurbo()){
                            JSONObject fullobj = sizeobj.getJSONObject("thumbnail");
                            lonedetaillist.add(new LevelCategoryDetail(JOBJ.getInt("id"), titleobj.getString("rendered"), JOBJ.getString("parsi_date_post"), fullobj.getString("source_url")));
                        }
                        }

                    lonedetailAdapter = new LevelCategoryDetailAdapter(lonedetaillist, titlesize);


                    levelonedetailrv.setAdapter(lonedetailAdapter);

                    // The touch listener is added only after the adapter is set. The position it
                    // reports is therefore an index into lonedetaillist.
                    levelonedetailrv.addOnItemTouchListener(new RecyclerTouchListener(LevelTwoCategoryDetailActivity.this, levelonedetailrv, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {




                            Intent intent=new Intent(LevelTwoCategoryDetailActivity.this,PostDetailActivity.class);
                            // CLEAR_TOP means that if PostDetailActivity is already in the task,
                            // the activities above it are finished and the existing screen is
                            // reused.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The post id is sent as a string, matching how this screen itself
                            // receives its category id.
                            intent.putExtra("id", String.valueOf(lonedetaillist.get(position).getId()));

                            startActivity(intent);


                        }
                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));


                    dialog.dismiss();


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply or a missing field lands here. The grid stays empty, but
                    // the dialog is still dismissed so the screen is not blocked.
                    Toast.makeText(LevelTwoCategoryDetailActivity.this, "متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(LevelTwoCategoryDetailActivity.this, "متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید", Toast.LENGTH_LONG).show();
                dialog.dismiss();



            }
        });
        // Volley waits 6000 ms first and retries up to 3 times. With a backoff multiplier of 1,
        // each retry's timeout grows by its own value: 6 s, 12 s, 24 s, then 48 s.
        strReq.setRetryPolicy(new DefaultRetryPolicy(6000, 3, 1));
        // The request goes into the app-wide queue under a tag, which lets it be found or
        // cancelled through that tag.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    public void SetupSlideMenu(){
        mTitle = mDrawerTitle = getTitle();
        navMenuTitles = this.getResources().getStringArray(R.array.dokmeha);
        slideMenus = new ArrayList<>();
        // Each index must exist in the dokmeha array (at least 5 entries). The order must match
        // the position checks in onItemClick.
        slideMenus.add(new SlideMenu(navMenuTitles[0], R.drawable.ic_home));
        slideMenus.add(new SlideMenu(navMenuTitles[1], R.drawable.ic_category));
        slideMenus.add(new SlideMenu(navMenuTitles[2], R.drawable.ic_mark));
        slideMenus.add(new SlideMenu(navMenuTitles[3], R.drawable.ic_search));
        slideMenus.add(new SlideMenu(navMenuTitles[4], R.drawable.ic_setting));

        slidemenuadapter = new SlideMenuAdapter(LevelTwoCategoryDetailActivity.this, slideMenus);
        slidemenulist.setAdapter(slidemenuadapter);
        // Each row starts its screen with CLEAR_TOP, so returning to a screen already in the back
        // stack does not stack a second copy of it.
        slidemenulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clickedView, int position, long rowId) {


                if (position == 0) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(getApplicationContext(), LevelOneCategoryActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (position == 2) {

                    Intent intent = new Intent(getApplicationContext(), FavoritePostsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if (position == 3) {
                    Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (position == 4) {
                    Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }


            }
        });

        slidemenubtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer opens from the right edge, and every drawer call in this class uses
                // Gravity.RIGHT. The side must match the drawer's gravity in the layout, or open
                // and close do nothing.
                if (!slidemenu.isDrawerOpen(Gravity.RIGHT)) {
                    slidemenu.openDrawer(Gravity.RIGHT);
                } else {
                    slidemenu.closeDrawer(Gravity.RIGHT);
                }

            }

        });


    }



    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context before any view is inflated is what lets Calligraphy apply the
        // app's fonts to every TextView on this screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Converts dp to whole pixels for the current screen density, rounded to the nearest pixel.
     * For example, 5 dp at density 2.0 gives 10 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only a second press, with the drawer shut, finishes
        // the activity.
        if (slidemenu.isDrawerOpen(Gravity.RIGHT)) {
            slidemenu.closeDrawer(Gravity.RIGHT);
        } else {
            finish();
        }
    }


}
