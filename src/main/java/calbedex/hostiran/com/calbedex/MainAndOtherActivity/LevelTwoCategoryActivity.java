/*
 * Shows the subcategories of one category and a two-column grid of that category's posts. The
 * category id and name come from the "id" and "name" intent extras, and both lists are fetched as
 * JSON from a WordPress REST endpoint through the shared Volley queue. The subcategory request
 * runs first. Its success, parse-failure and error paths each chain into the posts request, and
 * that request's handlers close the progress dialog. The subcategory header stays hidden unless
 * results arrive, and tapping it expands or collapses a panel whose height animator is built in a
 * one-shot pre-draw listener. A right-side drawer lists five screens to navigate to.
 */
package calbedex.hostiran.com.calbedex.MainAndOtherActivity;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import calbedex.hostiran.com.calbedex.ParseAndURL.Parse;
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

/**
 * Expects string extras "id" and "name": id is concatenated into both request URLs, and name
 * becomes the toolbar title.
 */
public class LevelTwoCategoryActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private DrawerLayout slidemenu;
    private ListView slidemenulist;
    private ImageButton slidemenubtn , searchbtn;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private String[] navMenuTitles;
    private SlideMenuAdapter slidemenuadapter;
    private ArrayList<SlideMenu> slideMenus;
    /**
     * Progress dialog created and shown in SetupComponent; only the handlers of the posts request
     * dismiss it.
     */
    Dialog dialog;
    RecyclerView catrv;
    LevelCategoryAdapter catadapter;
    /**
     * Rebuilt on each subcategory response; the row click handler indexes this list by adapter
     * position, so it must match what the adapter holds.
     */
    ArrayList<LevelCategory> catlist;
    RelativeLayout headerone , expandableone;
    ValueAnimator mAnimatorone,mcloseAnimatorone;
    Context context;
    ImageView flash;
    private static final String TAG = LevelTwoCategoryActivity.class.getSimpleName();
    /**
     * numberofitem is the per_page value of the posts request, "8" in turbo mode and "20"
     * otherwise.
     */
    String id ,name, numberofitem;
    public ScrollView scrollView;
    TextView toolbartitle;
    RecyclerView levelonedetailrv;
    LevelCategoryDetailAdapter lonedetailAdapter;
    ArrayList<LevelCategoryDetail> lonedetaillist;
    TurboSHP turboSHP;
    FontSizeSHP fontSizeSHP;
    /**
     * Read once at setup; titlesize is handed to both list adapters.
     */
    int titlesize, textsize;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before SetupComponent and SetupSlideMenu, because both look up
        // views by id; SetupSlideMenu also relies on slidemenulist and slidemenubtn having been
        // found by SetupComponent first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rootthree);
        // Logs one custom analytics event every time the screen is created.
        Answers.getInstance().logCustom(new CustomEvent("LevelTwoCategory"));
        SetupComponent();
        SetupSlideMenu();

    }


    public void SetupComponent(){
        Intent intent = getIntent();
        // A missing extra leaves id null, and string concatenation then puts the text "null" into
        // the request URLs.
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        turboSHP = new TurboSHP(getApplicationContext());
        fontSizeSHP= new FontSizeSHP(getApplicationContext());
        titlesize=fontSizeSHP.gettitlefont();
        textsize=fontSizeSHP.getfont();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        slidemenubtn = (ImageButton)findViewById(R.id.slidemenubtn);
        slidemenu =(DrawerLayout)findViewById(R.id.drawer_layout);
        slidemenulist = (ListView)findViewById(R.id.list_slidermenu);
        scrollView= (ScrollView)findViewById(R.id.scrollView);
        // With FOCUS_BEFORE_DESCENDANTS the scroll view takes focus itself before its children are
        // offered it.
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        catrv=(RecyclerView)findViewById(R.id.catrv);
        RecyclerView.LayoutManager catrvlayoutmanager = new LinearLayoutManager(getApplicationContext(), LinearLayout.VERTICAL, false);
        catrv.setLayoutManager(catrvlayoutmanager);
        catrv.setItemAnimator(new DefaultItemAnimator());
        levelonedetailrv =(RecyclerView)findViewById(R.id.detailrv) ;
        // Posts are laid out in two columns; the decoration below adds 5 dp gaps including the
        // outer edges.
        RecyclerView.LayoutManager levelonedetailrvLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        levelonedetailrv.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(5), true));
        levelonedetailrv.setLayoutManager(levelonedetailrvLayoutManager);
        levelonedetailrv.setItemAnimator(new DefaultItemAnimator());
        toolbartitle =(TextView)findViewById(R.id.toolbartitle);
        toolbartitle.setText(name);
        // The loading dialog has no title, a transparent background and no dimming, so only its
        // rotating image shows over the screen.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.progress_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ImageView iv = (ImageView) dialog.findViewById(R.id.image);
        ObjectAnimator anim = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.threed_rotate);
        anim.setTarget(iv);
        // Overrides whatever duration the animator resource declares with 2000 ms.
        anim.setDuration(2000);
        anim.start();
        // Shown before the first request is queued, so it covers the whole load chain.
        dialog.show();
        ImageButton backbtn = (ImageButton)findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerone =(RelativeLayout)findViewById(R.id.headerone);
        expandableone=(RelativeLayout)findViewById(R.id.expandableone);
        // Kept hidden until a subcategory response parses with at least one item.
        headerone.setVisibility(View.GONE);
        flash=(ImageView)findViewById(R.id.flash);
        // Starts the request chain; the posts request is launched from this request's callbacks,
        // not from here.
        GetLevelTwoCat();

    }



    public void GetLevelTwoCat(){
        // Both requests in this file use the same queue tag, "req_login".
        String tag_string_req = "req_login";
        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://magazine.example/wp-json/wp/v2/categories?parent="+id, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "LVLTWO: " + response.toString());

                try {
                    catlist=new ArrayList<>();
                    catlist.addAll(Parse.GetLevelCategory(response));
                    catadapter=new LevelCategoryAdapter(catlist, titlesize);
                    catrv.setAdapter(catadapter);
                    // Tapping a subcategory opens LevelTwoCategoryDetailActivity with that
                    // subcategory's id and name as string extras.
                    catrv.addOnItemTouchListener(new RecyclerTouchListener(LevelTwoCategoryActivity.this, catrv, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {
                            Intent intent = new Intent(LevelTwoCategoryActivity.this, LevelTwoCategoryDetailActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP: if the target activity is already in the
                            // task, the activities above it are cleared instead of stacking a new
                            // copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("id" , String.valueOf(catlist.get(position).getId()));
                            intent.putExtra("name" , String.valueOf(catlist.get(position).getName()));
                            startActivity(intent);
                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));
                    if(catlist.size()!=0){
                        headerone.setVisibility(View.VISIBLE);
                    }

                    // Toggles the panel's visibility and swaps the arrow icon between up and down;
                    // both branches start the same mAnimatorone.
                    headerone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (expandableone.getVisibility() == View.GONE) {
                                expandableone.setVisibility(View.VISIBLE);
                                flash.setBackgroundResource(R.drawable.ic_flash_up);
                                mAnimatorone.start();
                            } else if (expandableone.getVisibility() == View.VISIBLE) {
                                expandableone.setVisibility(View.GONE);
                                flash.setBackgroundResource(R.drawable.ic_flash_down);
                                mAnimatorone.start();
                            }
                        }
                    });
                    // Runs once just before the panel is first drawn: it hides the panel, measures
                    // it with UNSPECIFIED specs to get its natural height, and builds an animator
                    // from 0 to that height.
                    expandableone.getViewTreeObserver().addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener() {

                                @Override
                                public boolean onPreDraw() {
                                    // Removing the listener first keeps this from running before
                                    // every later frame, where it would hide the panel again and
                                    // rebuild the animator.
                                    expandableone.getViewTreeObserver().removeOnPreDrawListener(this);
                                    expandableone.setVisibility(View.GONE);
                                    final int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                                            View.MeasureSpec.UNSPECIFIED);
                                    final int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                                            View.MeasureSpec.UNSPECIFIED);
                                    expandableone.measure(widthSpec, heightSpec);

                                    // mAnimatorone stays null until this runs, and the header
                                    // click handler starts it without a check.
                                    mAnimatorone = slideAnimatorone(0, expandableone.getMeasuredHeight());
                                    // Returning true lets the current frame draw.
                                    return true;
                                }
                            });
                    // The posts request is chained after the subcategory request, and also runs
                    // from the error paths. The post grid therefore loads whether or not
                    // subcategories came back.
                    GetLevelOneDetail();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LevelTwoCategoryActivity.this, "متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید", Toast.LENGTH_LONG).show();
                    GetLevelOneDetail();
                }


            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(LevelTwoCategoryActivity.this, "متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید", Toast.LENGTH_LONG).show();
                GetLevelOneDetail();

            }
        });

        // Initial timeout 16000 ms with up to 3 retries. Volley adds timeout times the backoff
        // multiplier (1 by default) on each retry, so the attempts wait 16000, 32000, 64000 and
        // 128000 ms.
        strReq.setRetryPolicy(new DefaultRetryPolicy(16000,3,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);


    }

    public void GetLevelOneDetail(){
        String tag_string_req = "req_login";
        // Turbo mode asks for fewer posts and, below, uses thumbnail images instead of full-size
        // ones.
        if (turboSHP.IsTurbo()){ numberofitem="8";}
        if (!turboSHP.IsTurbo()){ numberofitem="20";}
        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://magazine.example/wp-json/wp/v2/posts?categories="+id+"&_embed&per_page="+numberofitem, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.i(TAG, "LVLTWO: " + response.toString());
                try {
                    lonedetaillist = new ArrayList<>();
                    // Each post needs id, title.rendered, parsi_date_post and an embedded featured
                    // image. One missing key throws JSONException, which abandons the whole list:
                    // no adapter is set, and the catch shows a toast and dismisses the dialog.
                    JSONArray JARR = new JSONArray(response);
                    for (int i = 0; i < JARR.length(); i++) {
                        JSONObject JOBJ = JARR.getJSONObject(i);
                        JSONObject titleobj = JOBJ.getJSONObject("title");
                        // Path to the image variants: _embedded, then the first entry of
                        // wp:featuredmedia, then media_details.sizes.
                        JSONObject sizeobj = JOBJ.getJSONObject("_embedded").getJSONArray("wp:featuredmedia").getJSONObject(0).getJSONObject("media_details").getJSONObject("sizes");
                        if (!turboSHP.IsTurbo()){
                            JSONObject fullobj = sizeobj.getJSONObject("full");
                            lonedetaillist.add(new LevelCategoryDetail(JOBJ.getInt("id"), titleobj.getString("rendered"), JOBJ.getString("parsi_date_post"), fullobj.getString("source_url")));
                        }
                        // In turbo mode the "thumbnail" size is read into the variable named
                        // fullobj; otherwise the "full" size is read.
                        if(turboSHP.IsTurbo()){
                            JSONObject fullobj = sizeobj.getJSONObject("thumbnail");
                            lonedetaillist.add(new LevelCategoryDetail(JOBJ.getInt("id"), titleobj.getString("rendered"), JOBJ.getString("parsi_date_post"), fullobj.getString("source_url")));
                        }

                    }
                    // The adapter is built only after the loop, so the grid receives the complete
                    // list at once.
                    lonedetailAdapter=new LevelCategoryDetailAdapter(lonedetaillist, titlesize);
                    levelonedetailrv.setAdapter(lonedetailAdapter);

                    // Tapping a post opens PostDetailActivity with the post id as a string extra.
                    levelonedetailrv.addOnItemTouchListener(new RecyclerTouchListener(LevelTwoCategoryActivity.this, levelonedetailrv, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {
                            Intent intent = new Intent(LevelTwoCategoryActivity.this, PostDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("id", String.valueOf(lonedetaillist.get(position).getId()));
                            startActivity(intent);
                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));

                    // The progress dialog shown in SetupComponent is dismissed here, in the catch
                    // below and in the posts error handler.
                    dialog.dismiss();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    Toast.makeText(LevelTwoCategoryActivity.this, "متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(LevelTwoCategoryActivity.this, "متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });

        // Initial timeout 6000 ms with up to 3 retries; with the default multiplier the attempts
        // wait 6000, 12000, 24000 and 48000 ms.
        strReq.setRetryPolicy(new DefaultRetryPolicy(6000,3,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    public void SetupSlideMenu(){
        mTitle = mDrawerTitle = getTitle();
        // Reads indices 0 to 4 of R.array.dokmeha, so the array needs at least five entries or an
        // ArrayIndexOutOfBoundsException is thrown.
        navMenuTitles = getResources().getStringArray(R.array.dokmeha);
        slideMenus = new ArrayList<SlideMenu>();
        slideMenus.add(new SlideMenu(navMenuTitles[0], R.drawable.ic_home));
        slideMenus.add(new SlideMenu(navMenuTitles[1], R.drawable.ic_category));
        slideMenus.add(new SlideMenu(navMenuTitles[2], R.drawable.ic_mark));
        slideMenus.add(new SlideMenu(navMenuTitles[3], R.drawable.ic_search));
        slideMenus.add(new SlideMenu(navMenuTitles[4], R.drawable.ic_setting));
        slidemenuadapter = new SlideMenuAdapter(LevelTwoCategoryActivity.this, slideMenus);
        slidemenulist.setAdapter(slidemenuadapter);
        // Drawer rows map by position: 0 MainActivity, 1 LevelOneCategoryActivity, 2
        // FavoritePostsActivity, 3 SearchActivity, 4 SettingActivity. This order must match the
        // order of the entries added above.
        slidemenulist.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                if(position==1){
                    Intent intent = new Intent(getApplicationContext(),LevelOneCategoryActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                if(position==2){
                    Intent intent = new Intent(getApplicationContext(),FavoritePostsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                if(position==3){
                    Intent intent = new Intent(getApplicationContext(),SearchActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                if(position==4){
                    Intent intent = new Intent(getApplicationContext(),SettingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
        // Opens or closes the drawer at Gravity.RIGHT; onBackPressed checks the same side.
        slidemenubtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(slidemenu.isDrawerOpen(Gravity.RIGHT)){
                    slidemenu.closeDrawer(Gravity.RIGHT);
                }
                else {
                    slidemenu.openDrawer(Gravity.RIGHT);
                }

            }
        });

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        // Converts dp to pixels with the screen density and rounds: 5 dp at density 2.0 gives 10
        // px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Spreads a fixed spacing across grid columns so every column gets the same horizontal inset
     * in total.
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
            // The column is derived from the adapter position; with 2 spans, positions 0, 2, 4 are
            // column 0 and 1, 3, 5 are column 1.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spanCount 2 and spacing 10 px: column 0 gets left 10 and right 5, and
                // column 1 gets left 10 - 10*1/2 = 5 and right 2*10/2 = 10. Outer edges are 10 and
                // the gap between columns is 5 + 5 = 10. Integer division truncates with other
                // values.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing; every item gets bottom spacing, so rows end
                // up one spacing apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, with spanCount 2 and spacing 10: column 0 gets left 0 and right
                // 5, and column 1 gets left 5 and right 0. The outer edges are flush and the inner
                // gap is 10, and top spacing goes only to rows after the first.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, as on the other screens with the slide menu.
        if (slidemenu.isDrawerOpen(Gravity.RIGHT)) {
            slidemenu.closeDrawer(Gravity.RIGHT);
        } else {
            // Calls finish directly rather than the superclass back handling.
            finish();
        }
    }

    /**
     * Returns an unstarted int animator, with ValueAnimator's default 300 ms duration, that sets
     * the panel's layout height to each animated value.
     */
    private ValueAnimator slideAnimatorone(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Update Height
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = expandableone.getLayoutParams();
                layoutParams.height = value;
                // Setting the params back requests a new layout; changing the height field alone
                // would not resize the view.
                expandableone.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }
}
