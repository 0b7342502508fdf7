/*
 * Builds the home screen of a news reader: a banner slider of the newest posts, five category rows
 * filled from a WordPress REST API, an ad image and a navigation drawer that opens from the right.
 * onCreate binds the views, lays a splash over them and, when a connection exists, starts a chain
 * of Volley requests. In that chain each success handler parses its JSON, fills one section and
 * only then queues the next request. A turbo preference, read again at every step, picks smaller
 * page sizes and smaller image sizes. Across reloads the section lists, their tap listeners and
 * the banner title thread are replaced rather than added to; a reload happens when a connectivity
 * change reaches checkConnection.
 */
package calbedex.hostiran.com.calbedex.MainAndOtherActivity;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import calbedex.hostiran.com.calbedex.ListAndAdapters.BussinessPosts;
import calbedex.hostiran.com.calbedex.ListAndAdapters.BussinessPostsAdapter;
import calbedex.hostiran.com.calbedex.ListAndAdapters.DesignAndDeveloping;
import calbedex.hostiran.com.calbedex.ListAndAdapters.DesignAndDevelopingAdapter;
import calbedex.hostiran.com.calbedex.ListAndAdapters.MediaPosts;
import calbedex.hostiran.com.calbedex.ListAndAdapters.MediaPostsAdapter;
import calbedex.hostiran.com.calbedex.ListAndAdapters.Network;
import calbedex.hostiran.com.calbedex.ListAndAdapters.NetworkAdapter;
import calbedex.hostiran.com.calbedex.ListAndAdapters.NewPosts;
import calbedex.hostiran.com.calbedex.ListAndAdapters.NewPostsAdapter;
import calbedex.hostiran.com.calbedex.ListAndAdapters.ReviewPosts;
import calbedex.hostiran.com.calbedex.ListAndAdapters.ReviewPostsAdapter;
import calbedex.hostiran.com.calbedex.ListAndAdapters.SlideMenu;
import calbedex.hostiran.com.calbedex.ListAndAdapters.SlideMenuAdapter;
import calbedex.hostiran.com.calbedex.ParseAndURL.URL;
import calbedex.hostiran.com.calbedex.R;
import calbedex.hostiran.com.calbedex.System.AppController;
import calbedex.hostiran.com.calbedex.System.ConnectivityReceiver;
import calbedex.hostiran.com.calbedex.System.FontSizeSHP;
import calbedex.hostiran.com.calbedex.System.RecyclerTouchListener;
import calbedex.hostiran.com.calbedex.System.TurboSHP;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;
import ss.com.bannerslider.events.OnBannerClickListener;
import ss.com.bannerslider.views.BannerSlider;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as the connectivity listener once onResume registers it, so a reported network change runs
 * checkConnection and, when online, the whole load chain again from GetNewPosts.
 */
public class MainActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Design, network and business scroll sideways in a single row, while review and media are
     * two-column grids spaced by GridSpacingItemDecoration.
     */
    RecyclerView designdevelopingrv,networkpostrv,reviewpostrv,bussinesspostrv,mediapostrv;
    /**
     * Its current slide index is the shared position into the title and id lists that GetNewPosts
     * builds for one response.
     */
    BannerSlider newpostslider;

    NewPostsAdapter newpostsadapter;
    DesignAndDevelopingAdapter Designanddevelopingpostsadapter;
    BussinessPostsAdapter bussinessPostsAdapter;
    MediaPostsAdapter mediaPostsAdapter;
    ArrayList<Network> networklist;
    NetworkAdapter networkpostsadapter;
    ArrayList<NewPosts> newpostlist;
    /**
     * Each section list is replaced by a new one on every successful load. The tap handlers read
     * the field at tap time, so a tapped position always indexes the list that the current adapter
     * shows.
     */
    ArrayList<DesignAndDeveloping> designanddevelopinglist;
    ArrayList<ReviewPosts> reviewpostslist;
    ReviewPostsAdapter reviewpostsadapter;
    ArrayList<BussinessPosts> bussinesslist;
    ArrayList<MediaPosts> mediaPostslist;
    /**
     * Root layout that ShowSplash adds the splash view to and that GetNetworkPosts removes it
     * from.
     */
    RelativeLayout mainlayout;
    private ListView slidemenulist;
    private CharSequence mTitle, mDrawerTitle;
    private String[] navMenuTitles;
    private DrawerLayout slidemenu;
    private SlideMenuAdapter slidemenuadapter;
    private ArrayList<SlideMenu> slideMenus;
    private ImageButton searchbtn,slidemenubtn;
    private Toolbar toolbar;
    View splashview;
    /**
     * Gets a fixed default image after the design row loads; GetAds may then swap in the ad's own
     * image and add a tap that opens the ad's link.
     */
    public ImageView advertiseiv;
    TextView designanddevbtn,networkbtn,reviewbtn,bussinessbtn,mediabtn;
    TextView loadtxt;
    ImageView spimage;
    public ScrollView scrollView;
    /**
     * Queried at every step of the load chain; when it reports turbo, requests ask for fewer posts
     * and parsing takes smaller image sizes.
     */
    TurboSHP turboSHP;
    HtmlTextView bannertitle;
    FontSizeSHP fontSizeSHP;
    /**
     * Set from FontSizeSHP in SetupApplicationDesign; titlesize is applied to the banner caption
     * and handed to each section adapter when it is built.
     */
    int textsize,titlesize;
    /**
     * Update dialog built in CheckUpdate, kept in a field so the cancel button's listener can
     * dismiss it.
     */
    Dialog dialog;
    // The running banner title thread and each section's tap listener: a reload replaces them
    // instead of adding more.
    private Thread bannertitlethread;
    private RecyclerTouchListener designtouch,networktouch,reviewtouch,bussinesstouch,mediatouch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.root);

        // Makes English the JVM default locale and pushes the same locale into the base context's
        // resource configuration, so lookups made after this point resolve against it.
        String languageToLoad  = "en";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        // Order matters: SetupComponent binds the drawer views and bannertitle, which
        // SetupSlideMenu and SetupApplicationDesign then use, so either of them run first would
        // find those fields still null.
        SetupComponent();
        SetupSlideMenu();
        SetupApplicationDesign();

    }
    /**
     * Applies the stored title size to the banner caption. TextView.setTextSize with a single
     * argument treats the number as sp, so a stored 18 means 18 sp.
     */
    public void SetupApplicationDesign(){
        fontSizeSHP = new FontSizeSHP(getApplicationContext());
        titlesize = fontSizeSHP.gettitlefont();
        textsize = fontSizeSHP.getfont();
        bannertitle.setTextSize(titlesize);
    }
    /**
     * Binds the views, attaches the category and search buttons and configures the five section
     * RecyclerViews. It then shows the splash and starts loading; both of those need the views
     * bound above.
     */
    public void SetupComponent(){
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        turboSHP = new TurboSHP(getApplicationContext());

        slidemenubtn = (ImageButton)findViewById(R.id.slidemenubtn);
        slidemenu = (DrawerLayout)findViewById(R.id.drawer_layout);
        slidemenulist = (ListView)findViewById(R.id.list_slidermenu);
        advertiseiv = (ImageView)findViewById(R.id.advertiseiv);
        scrollView = (ScrollView)findViewById(R.id.scrollView);

        designanddevbtn = (TextView)findViewById(R.id.designanddevbtn);
        networkbtn = (TextView)findViewById(R.id.networkbtn);
        reviewbtn = (TextView)findViewById(R.id.reviewbtn);
        bussinessbtn = (TextView)findViewById(R.id.bussinessbtn);
        mediabtn = (TextView)findViewById(R.id.mediabtn);

        // Each category button opens LevelTwoCategoryActivity with a category id and a display
        // name as string extras. Ids 4, 8, 9 and 7 are the same category numbers that the design,
        // network, business and media requests below put in their URLs.
        designanddevbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,LevelTwoCategoryActivity.class);
                // CLEAR_TOP: if the target activity is already in the task, the activities above
                // it are closed and the target comes to the front instead of another copy being
                // stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("id","4");
                intent.putExtra("name","طراحی و توسعه");
                startActivity(intent);
            }
        });
        networkbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,LevelTwoCategoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("id","8");
                intent.putExtra("name","شبکه");
                startActivity(intent);
            }
        });
        reviewbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,LevelTwoCategoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("id","3");
                intent.putExtra("name","نقد و بررسی");
                startActivity(intent);
            }
        });
        bussinessbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,LevelTwoCategoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("id","9");
                intent.putExtra("name","کسب و کار");
                startActivity(intent);
            }
        });
        mediabtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,LevelTwoCategoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("id","7");
                intent.putExtra("name","چندرسانه ای");
                startActivity(intent);
            }
        });

        newpostslider = (BannerSlider)findViewById(R.id.banner_slider);
        bannertitle = (HtmlTextView)findViewById(R.id.bannertitle);

        designdevelopingrv = (RecyclerView)findViewById(R.id.designanddevpostsrv);
        // A horizontal, non-reversed LinearLayoutManager, so the posts of this row scroll
        // sideways, first post at the start.
        RecyclerView.LayoutManager designanddevpostrvlayoutmanager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL,false);
        designdevelopingrv.setLayoutManager(designanddevpostrvlayoutmanager);
        designdevelopingrv.setItemAnimator(new DefaultItemAnimator());

        networkpostrv = (RecyclerView)findViewById(R.id.networkpostsrv);
        RecyclerView.LayoutManager networkpostrvlayoutmanager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL,false);
        networkpostrv.setLayoutManager(networkpostrvlayoutmanager);
        networkpostrv.setItemAnimator(new DefaultItemAnimator());

        reviewpostrv = (RecyclerView)findViewById(R.id.reviewpostsrv);
        // A two-column grid. The decoration adds dpToPx(5) pixels around every cell, outer edges
        // included; the numbers are worked through in GridSpacingItemDecoration.
        RecyclerView.LayoutManager reviewpostLayoutManager = new GridLayoutManager(getApplicationContext(),2);
        reviewpostrv.addItemDecoration(new GridSpacingItemDecoration(2,dpToPx(5),true));
        reviewpostrv.setLayoutManager(reviewpostLayoutManager);
        reviewpostrv.setItemAnimator(new DefaultItemAnimator());

        bussinesspostrv = (RecyclerView)findViewById(R.id.bussinesspostsrv);
        RecyclerView.LayoutManager bussinesspostrvlayoutmanager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL,false);
        bussinesspostrv.setLayoutManager(bussinesspostrvlayoutmanager);
        bussinesspostrv.setItemAnimator(new DefaultItemAnimator());

        mediapostrv = (RecyclerView)findViewById(R.id.mediapostsrv);
        RecyclerView.LayoutManager mediapostLayoutManager = new GridLayoutManager(getApplicationContext(),2);
        mediapostrv.addItemDecoration(new GridSpacingItemDecoration(2,dpToPx(5),true));
        mediapostrv.setLayoutManager(mediapostLayoutManager);
        mediapostrv.setItemAnimator(new DefaultItemAnimator());


        // FOCUS_BEFORE_DESCENDANTS lets the ScrollView itself take focus before any of its
        // children, together with being focusable in touch mode.
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);

        searchbtn = (ImageButton)findViewById(R.id.searchbtn);
        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),SearchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Replaces the default activity transition with a fade in and fade out; it has to
                // come right after startActivity to apply to that transition.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        // The splash goes up before the first request and comes down only in GetNetworkPosts'
        // success handler, so a chain that stops before the network row leaves the splash on
        // screen.
        ShowSplash();
        checkConnection();

    }
    /**
     * Starts the load chain only when ConnectivityReceiver reports a connection; otherwise it
     * shows a short toast and loads nothing. onNetworkConnectionChanged also calls it, so
     * regaining a connection reloads the whole screen.
     */
    public void checkConnection(){
        boolean isConnected = ConnectivityReceiver.isConnected();

        if (isConnected){
            GetNewPosts();
        }
        if (!isConnected){
            Toast.makeText(this,"ارتباط شما با اینترنت برقرار نیست",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Inflates the splash layout with no parent and adds it as the last child of the root
     * RelativeLayout, so it draws over the content until removed.
     */
    private void ShowSplash(){
        mainlayout = (RelativeLayout)findViewById(R.id.activity_main);
        splashview = getLayoutInflater().inflate(R.layout.splash,null);
        spimage = (ImageView)splashview.findViewById(R.id.spimage);
        loadtxt = (TextView)splashview.findViewById(R.id.loadingtxt);
        // The loading text is hidden for the first 8000 ms and then shown, so it appears only when
        // loading takes that long. setDuration replaces the animator resource's duration with 2000
        // ms.
        loadtxt.setVisibility(View.GONE);
        ObjectAnimator anim = (ObjectAnimator) AnimatorInflater.loadAnimator(this,R.animator.threed_rotate);
        anim.setTarget(spimage);
        anim.setDuration(2000);
        anim.start();
        // A Handler created without arguments on the main thread posts to the main looper, so the
        // delayed runnable may touch loadtxt directly.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadtxt.setVisibility(View.VISIBLE);
            }
        }, 8000);


        mainlayout.addView(splashview);

    }
    /**
     * Starts the home screen's load chain. Each step's success handler calls the next: new posts,
     * then design and development, then ads (only when turbo is off), then network, review,
     * business and media, and finally the update check. A JSONException or a Volley error shows
     * the error toast and stops the chain at that step, so every later section stays empty.
     */
    public void GetNewPosts(){
        // Logs a MainPage custom event each time the chain starts, including reloads after a
        // connectivity change.
        Answers.getInstance().logCustom(
                new CustomEvent("MainPage"));
        // Every request in this class goes into the queue under this same tag.
        String tag_string_req = "req_login";
        // The chosen URL is written into a static field of URL and then read back when the request
        // is built. Turbo asks for 2 posts instead of 4, so the slider gets two or four slides.
        if (turboSHP.IsTurbo()){
            URL.GetNewPosts = "https://news.portal.example/wp-json/wp/v2/posts?_embed&per_page=2";
        }
        if (!turboSHP.IsTurbo()){
            URL.GetNewPosts = "https://news.portal.example/wp-json/wp/v2/posts?_embed&per_page=4";
        }
        StringRequest strReq = new StringRequest(Request.Method.GET,URL.GetNewPosts, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "GET: " + response.toString());
                try {
                    final JSONArray JARR = new JSONArray(response);

                    final List<Banner> imagebanner = new ArrayList<>();
                    final List<String> titlebanner = new ArrayList<>();
                    final List<Integer> idbanner = new ArrayList<>();

                    // Each post needs title.rendered, id and _embedded, then wp:featuredmedia[0],
                    // media_details, sizes, the chosen size and source_url. One missing key throws
                    // JSONException, so a post without a featured image discards the whole
                    // response, not just its own slide.
                    for (int i = 0; i < JARR.length(); i++){

                        JSONObject JOBJ = JARR.getJSONObject(i);
                        JSONObject titleobj = JOBJ.getJSONObject("title");
                        JSONObject embedobj = JOBJ.getJSONObject("_embedded");
                        JSONArray featuredmediaJarr = embedobj.getJSONArray("wp:featuredmedia");
                        JSONObject featuredmediaobj = featuredmediaJarr.getJSONObject(0);
                        JSONObject media_detailsobj = featuredmediaobj.getJSONObject("media_details");
                        JSONObject sizeobj = media_detailsobj.getJSONObject("sizes");
                        // Turbo reads the herald-lay-i-full size instead of full. Both branches
                        // add to all three lists in the same pass, which keeps index i of images,
                        // titles and ids pointing at the same post.
                        if (turboSHP.IsTurbo()){
                            JSONObject fullobj = sizeobj.getJSONObject("herald-lay-i-full");
                            imagebanner.add(new RemoteBanner(fullobj.getString("source_url")));
                            titlebanner.add(titleobj.getString("rendered"));
                            idbanner.add(JOBJ.getInt("id"));
                        }
                        if (!turboSHP.IsTurbo()){
                            JSONObject fullobj = sizeobj.getJSONObject("full");
                            imagebanner.add(new RemoteBanner(fullobj.getString("source_url")));
                            titlebanner.add(titleobj.getString("rendered"));
                            idbanner.add(JOBJ.getInt("id"));
                        }

                    }
                    newpostslider.setBanners(imagebanner);

                    // keeps the banner title in sync with the current slide
                    final Thread t = new Thread()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                // Polls every 100 ms until interrupted, and posts the caption
                                // update to the UI thread because views may only be changed there.
                                // Example: with four banners showing slide 2, the caption becomes
                                // titlebanner.get(2). An interrupt during sleep throws
                                // InterruptedException, which ends run.
                                while (!isInterrupted())
                                {
                                    Thread.sleep(100);
                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            final int position = newpostslider.getCurrentSlidePosition();
                                            bannertitle.setHtml(titlebanner.get(position));
                                        }
                                    });
                                }
                            }
                            catch (InterruptedException e)
                            {
                            }
                        }
                    };

                    // The previous poller is interrupted before the new one starts, so only one
                    // thread writes the caption; onDestroy interrupts whichever thread is stored
                    // here at that time.
                    if (bannertitlethread != null) {
                        bannertitlethread.interrupt();
                    }
                    bannertitlethread = t;
                    t.start();

                    // The tapped slide position indexes idbanner, which this response's loop
                    // filled in slide order; the post id goes to PostDetailActivity as a string
                    // extra.
                    newpostslider.setOnBannerClickListener(new OnBannerClickListener() {
                        @Override
                        public void onClick(int position) {
                            Intent intent = new Intent(MainActivity.this,PostDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("id",String.valueOf(idbanner.get(position)));
                            startActivity(intent);

                        }
                    });
                    // The next step is queued only after the slider is filled; a JSONException
                    // jumps to the catch and skips it.
                    GetDesignAndDevelopingPosts();


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this,"متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید",Toast.LENGTH_LONG).show();
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainActivity.this,"متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید",Toast.LENGTH_LONG).show();
            }
        });
        // First timeout 16000 ms, 3 retries, backoff multiplier 1. Each retry adds the current
        // timeout times the multiplier, so attempts wait 16, 32, 64 and 128 s before Volley calls
        // the error listener.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                16000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Loads category 4, asking for 7 posts in turbo and 10 otherwise, and shows the posts from the
     * fifth one on.
     */
    public void GetDesignAndDevelopingPosts(){
        String tag_string_req = "req_login";

        if (turboSHP.IsTurbo()){
            URL.GetDesignAndDevelopingPosts = "https://news.portal.example/wp-json/wp/v2/posts?categories=4&_embed&per_page=7";
        }
        if (!turboSHP.IsTurbo()){
            URL.GetDesignAndDevelopingPosts = "https://news.portal.example/wp-json/wp/v2/posts?categories=4&_embed&per_page=10";
        }

        StringRequest strReq = new StringRequest(Request.Method.GET,URL.GetDesignAndDevelopingPosts, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "GET: " + response.toString());
                try {
                    designanddevelopinglist = new ArrayList<>();

                    JSONArray JARR = new JSONArray(response);
                    // Starts at index 4, so the first four posts are left out: 7 posts give 3
                    // items and 10 give 6, while a response of four or fewer posts leaves the row
                    // empty without any error.
                    for (int i = 4; i < JARR.length(); i++) {
                        JSONObject JOBJ = JARR.getJSONObject(i);
                        JSONObject titleobj = JOBJ.getJSONObject("title");
                        JSONObject sizeobj = JOBJ.getJSONObject("_embedded").getJSONArray("wp:featuredmedia").getJSONObject(0).getJSONObject("media_details").getJSONObject("sizes");

                        // Turbo takes the medium image size, otherwise full. Every post must also
                        // carry parsi_date_post, or JSONException stops the chain here.
                        if (turboSHP.IsTurbo()){
                            JSONObject fullobj = sizeobj.getJSONObject("medium");
                            designanddevelopinglist.add(new DesignAndDeveloping(JOBJ.getInt("id"),titleobj.getString("rendered"),
                                    JOBJ.getString("parsi_date_post"),fullobj.getString("source_url")));
                        }
                        if (!turboSHP.IsTurbo()){
                            JSONObject fullobj = sizeobj.getJSONObject("full");
                            designanddevelopinglist.add(new DesignAndDeveloping(JOBJ.getInt("id"),titleobj.getString("rendered"),
                                    JOBJ.getString("parsi_date_post"),fullobj.getString("source_url")));
                        }

                    }
                    // A fresh adapter is built over the new list on every load, taking the title
                    // size read in SetupApplicationDesign.
                    Designanddevelopingpostsadapter = new DesignAndDevelopingAdapter(designanddevelopinglist,titlesize);
                    designdevelopingrv.setAdapter(Designanddevelopingpostsadapter);

                    designdevelopingrv.removeOnItemTouchListener(designtouch);
                    designdevelopingrv.addOnItemTouchListener(designtouch = new RecyclerTouchListener(MainActivity.this, designdevelopingrv, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            Intent intent = new Intent(MainActivity.this,PostDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The list is read from the field when the tap happens, so after a
                            // reload the position indexes the new list that the current adapter
                            // shows.
                            intent.putExtra("id",String.valueOf(designanddevelopinglist.get(position).getId()));
                            startActivity(intent);

                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));
                    // Loads a fixed default ad image with Glide: a half-size thumbnail first, a
                    // cross-fade in, the noimage drawable on failure, and both source and
                    // transformed images cached on disk.
                    Glide.with(advertiseiv.getContext())
                            .load("https://news.portal.example/file/2016/09/host-domain-ads.jpg")
                            .thumbnail(0.5f)
                            .crossFade()
                            .fitCenter()
                            .error(R.drawable.noimage)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(advertiseiv);

                    // Turbo skips the ad request and goes straight to the network row, so the
                    // default image loaded just above stays in place.
                    if (turboSHP.IsTurbo()){
                        GetNetworkPosts();
                    }
                    if (!turboSHP.IsTurbo()) {
                        GetAds();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this,"متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید",Toast.LENGTH_LONG).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainActivity.this,"متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید",Toast.LENGTH_LONG).show();
            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Fetches the ad definition and, on success, swaps in its image and makes a tap open its link.
     * A parse failure still continues the chain (see the catch), but a Volley error ends it there,
     * leaving the later rows empty and the splash up.
     */
    public void GetAds(){
        String tag_string_req = "req_login";
        StringRequest strReq = new StringRequest(Request.Method.GET,"https://news.portal.example/wp-json/wp/v2/androidads", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "GET: " + response.toString());
                try {
                    JSONArray JARR = new JSONArray(response);
                    // Only the first element of the response and the first entry of each link
                    // array are used. An empty array throws JSONException; the default image then
                    // stays and the chain goes on to the network section.
                    JSONObject adobj = JARR.getJSONObject(0);
                    JSONObject adlinkobj = adobj.getJSONObject("hdd-ads-link");


                    // The image URL is taken from hdd_url_app_link and the tap target from
                    // hdd_url_link_ads.
                    JSONArray linkJarr = adlinkobj.getJSONArray("hdd_url_link_ads");
                    JSONArray imageJarr = adlinkobj.getJSONArray("hdd_url_app_link");

                    String image = imageJarr.getString(0);
                    final String link = linkJarr.getString(0);

                    // Glide.with on the application context ties this load to the application's
                    // lifetime rather than this activity's, so it is not paused or cleared when
                    // the activity stops.
                    Glide.with(getApplicationContext())
                            .load(image)
                            .thumbnail(0.5f)
                            .crossFade()
                            .fitCenter()
                            .error(R.drawable.noimage)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(advertiseiv);
                    advertiseiv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            // ACTION_VIEW with the ad link leaves it to the system to pick which
                            // installed app opens the URI.
                            i.setData(Uri.parse(link));
                            startActivity(i);
                        }
                    });
                    GetNetworkPosts();



                } catch (JSONException e) {
                    e.printStackTrace();
                    GetNetworkPosts();
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainActivity.this,"متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید",Toast.LENGTH_LONG).show();
            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                16000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
    /**
     * Loads category 8 with the same counts as the design row, 7 or 10, and keeps only the posts
     * from the fifth one on.
     */
    public void GetNetworkPosts(){
        String tag_string_req = "req_login";

        if (turboSHP.IsTurbo()){
            URL.GetNetworkPosts = "https://news.portal.example/wp-json/wp/v2/posts?categories=8&_embed&per_page=7";
        }
        if (!turboSHP.IsTurbo()){
            URL.GetNetworkPosts = "https://news.portal.example/wp-json/wp/v2/posts?categories=8&_embed&per_page=10";
        }
        StringRequest strReq = new StringRequest(Request.Method.GET,URL.GetNetworkPosts, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "GET: " + response.toString());
                try {
                    networklist = new ArrayList<>();

                    JSONArray JARR = new JSONArray(response);
                    // Same skip as the design row: 7 posts give 3 items, 10 give 6, and four or
                    // fewer give an empty row.
                    for (int i = 4; i < JARR.length(); i++) {
                        JSONObject JOBJ = JARR.getJSONObject(i);
                        JSONObject titleobj = JOBJ.getJSONObject("title");
                        JSONObject sizeobj = JOBJ.getJSONObject("_embedded").getJSONArray("wp:featuredmedia").getJSONObject(0).getJSONObject("media_details").getJSONObject("sizes");


                        // The branches are in reverse order from the design row, but the result is
                        // the same: full size normally, medium in turbo.
                        if (!turboSHP.IsTurbo()){
                            JSONObject fullobj = sizeobj.getJSONObject("full");
                            networklist.add(new Network(JOBJ.getInt("id"),titleobj.getString("rendered"),JOBJ.getString("parsi_date_post"),
                                    fullobj.getString("source_url")));
                        }
                        if (turboSHP.IsTurbo()){
                            JSONObject fullobj = sizeobj.getJSONObject("medium");
                            networklist.add(new Network(JOBJ.getInt("id"),titleobj.getString("rendered"),JOBJ.getString("parsi_date_post"),
                                    fullobj.getString("source_url")));
                        }

                    }
                    networkpostsadapter = new NetworkAdapter(networklist,titlesize);
                    networkpostrv.setAdapter(networkpostsadapter);

                    networkpostrv.removeOnItemTouchListener(networktouch);
                    networkpostrv.addOnItemTouchListener(networktouch = new RecyclerTouchListener(MainActivity.this, networkpostrv, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            Intent intent = new Intent(MainActivity.this,PostDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("id",String.valueOf(networklist.get(position).getId()));
                            startActivity(intent);

                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));

                    // Review is queued, then the splash is taken down and the toolbar shown. From
                    // here on the user sees the screen while the review, business and media rows
                    // fill in behind.
                    GetReviewPosts();
                    mainlayout.removeView(splashview);
                    toolbar.setVisibility(View.VISIBLE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this,"متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید",Toast.LENGTH_LONG).show();
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainActivity.this,"متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید",Toast.LENGTH_LONG).show();
            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
    /**
     * Unlike the other sections, the URL does not switch on turbo: URL.GetReviewPosts is used as
     * it stands, and every returned post is kept from index 0.
     */
    public void GetReviewPosts(){
        String tag_string_req = "req_login";
        StringRequest strReq = new StringRequest(Request.Method.GET, URL.GetReviewPosts, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "GET: " + response.toString());
                try {
                    reviewpostslist = new ArrayList<>();

                    JSONArray JARR = new JSONArray(response);
                    // No posts are skipped here, so the grid shows as many posts as the response
                    // holds, two per row.
                    for (int i = 0; i < JARR.length(); i++) {
                        JSONObject JOBJ = JARR.getJSONObject(i);
                        JSONObject titleobj = JOBJ.getJSONObject("title");
                        JSONObject sizeobj = JOBJ.getJSONObject("_embedded").getJSONArray("wp:featuredmedia").getJSONObject(0).getJSONObject("media_details").getJSONObject("sizes");


                        if (!turboSHP.IsTurbo()){
                            JSONObject fullobj = sizeobj.getJSONObject("full");
                            reviewpostslist.add(new ReviewPosts(JOBJ.getInt("id"),titleobj.getString("rendered"),JOBJ.getString("parsi_date_post"),
                                    fullobj.getString("source_url")));
                        }
                        if (turboSHP.IsTurbo()){
                            JSONObject fullobj = sizeobj.getJSONObject("medium");
                            reviewpostslist.add(new ReviewPosts(JOBJ.getInt("id"),titleobj.getString("rendered"),JOBJ.getString("parsi_date_post"),
                                    fullobj.getString("source_url")));
                        }


                    }
                    // The grid adapter is rebuilt each load; the two-column layout and spacing set
                    // in SetupComponent stay on the RecyclerView.
                    reviewpostsadapter = new ReviewPostsAdapter(reviewpostslist,titlesize);
                    reviewpostrv.setAdapter(reviewpostsadapter);


                    reviewpostrv.removeOnItemTouchListener(reviewtouch);
                    reviewpostrv.addOnItemTouchListener(reviewtouch = new RecyclerTouchListener(MainActivity.this, reviewpostrv, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            Intent intent = new Intent(MainActivity.this,PostDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("id",String.valueOf(reviewpostslist.get(position).getId()));
                            startActivity(intent);

                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));
                    // Business is queued only after the review grid and its tap listener are in
                    // place.
                    GetBussinessPosts();


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this,"متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید",Toast.LENGTH_LONG).show();
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainActivity.this,"متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید",Toast.LENGTH_LONG).show();
            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Loads category 9 with the same counts as the design row, 7 or 10, and keeps only the posts
     * from the fifth one on.
     */
    public void GetBussinessPosts(){
        String tag_string_req = "req_login";
        if (turboSHP.IsTurbo()){
            URL.GetBussinessPosts = "https://news.portal.example/wp-json/wp/v2/posts?categories=9&_embed&per_page=7";
        }
        if (!turboSHP.IsTurbo()){
            URL.GetBussinessPosts = "https://news.portal.example/wp-json/wp/v2/posts?categories=9&_embed&per_page=10";
        }

        StringRequest strReq = new StringRequest(Request.Method.GET, URL.GetBussinessPosts, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "GET: " + response.toString());
                try {
                    bussinesslist = new ArrayList<>();

                    JSONArray JARR = new JSONArray(response);
                    // Starting at 4 leaves 3 items in turbo and 6 otherwise.
                    for (int i = 4; i < JARR.length(); i++) {
                        JSONObject JOBJ = JARR.getJSONObject(i);
                        JSONObject titleobj = JOBJ.getJSONObject("title");
                        JSONObject sizeobj = JOBJ.getJSONObject("_embedded").getJSONArray("wp:featuredmedia").getJSONObject(0).getJSONObject("media_details").getJSONObject("sizes");


                        if (!turboSHP.IsTurbo()){
                            JSONObject fullobj = sizeobj.getJSONObject("full");
                            bussinesslist.add(new BussinessPosts(JOBJ.getInt("id"),titleobj.getString("rendered"),JOBJ.getString("parsi_date_post"),
                                    fullobj.getString("source_url")));
                        }
                        if (turboSHP.IsTurbo()){
                            JSONObject fullobj = sizeobj.getJSONObject("medium");
                            bussinesslist.add(new BussinessPosts(JOBJ.getInt("id"),titleobj.getString("rendered"),JOBJ.getString("parsi_date_post"),
                                    fullobj.getString("source_url")));
                        }

                    }
                    bussinessPostsAdapter = new BussinessPostsAdapter(bussinesslist,titlesize);
                    bussinesspostrv.setAdapter(bussinessPostsAdapter);

                    bussinesspostrv.removeOnItemTouchListener(bussinesstouch);
                    bussinesspostrv.addOnItemTouchListener(bussinesstouch = new RecyclerTouchListener(MainActivity.this, bussinesspostrv, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            Intent intent = new Intent(MainActivity.this,PostDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("id",String.valueOf(bussinesslist.get(position).getId()));
                            startActivity(intent);

                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));
                    // Media is queued only after the business row and its tap listener are in
                    // place.
                    GetMediaPosts();


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this,"متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید",Toast.LENGTH_LONG).show();
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainActivity.this,"متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید",Toast.LENGTH_LONG).show();
            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
    /**
     * Loads category 7 and keeps every post: 2 in turbo and 4 otherwise, which fills one or two
     * rows of the two-column grid.
     */
    public void GetMediaPosts(){
        String tag_string_req = "req_login";

        if (turboSHP.IsTurbo()){
            URL.GetMediaPosts = "https://news.portal.example/wp-json/wp/v2/posts?categories=7&_embed&per_page=2";
        }
        if (!turboSHP.IsTurbo()){
            URL.GetMediaPosts = "https://news.portal.example/wp-json/wp/v2/posts?categories=7&_embed&per_page=4";
        }

        StringRequest strReq = new StringRequest(Request.Method.GET, URL.GetMediaPosts, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "GET: " + response.toString());
                try {
                    mediaPostslist = new ArrayList<>();

                    JSONArray JARR = new JSONArray(response);
                    for (int i = 0; i < JARR.length(); i++) {
                        JSONObject JOBJ = JARR.getJSONObject(i);
                        JSONObject titleobj = JOBJ.getJSONObject("title");
                        JSONObject sizeobj = JOBJ.getJSONObject("_embedded").getJSONArray("wp:featuredmedia").getJSONObject(0).getJSONObject("media_details").getJSONObject("sizes");


                        if (!turboSHP.IsTurbo()){
                            JSONObject fullobj = sizeobj.getJSONObject("full");
                            mediaPostslist.add(new MediaPosts(JOBJ.getInt("id"),titleobj.getString("rendered"),JOBJ.getString("parsi_date_post"),
                                    fullobj.getString("source_url")));
                        }
                        if (turboSHP.IsTurbo()){
                            JSONObject fullobj = sizeobj.getJSONObject("medium");
                            mediaPostslist.add(new MediaPosts(JOBJ.getInt("id"),titleobj.getString("rendered"),JOBJ.getString("parsi_date_post"),
                                    fullobj.getString("source_url")));
                        }

                    }
                    mediaPostsAdapter = new MediaPostsAdapter(mediaPostslist,titlesize);
                    mediapostrv.setAdapter(mediaPostsAdapter);

                    mediapostrv.removeOnItemTouchListener(mediatouch);
                    mediapostrv.addOnItemTouchListener(mediatouch = new RecyclerTouchListener(MainActivity.this, mediapostrv, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            Intent intent = new Intent(MainActivity.this,PostDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("id",String.valueOf(mediaPostslist.get(position).getId()));
                            startActivity(intent);

                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));


                    // The update check is the last step and runs only when every earlier step of
                    // the chain succeeded.
                    CheckUpdate();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this,"متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید",Toast.LENGTH_LONG).show();
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainActivity.this,"متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید",Toast.LENGTH_LONG).show();
            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
    //GRID VIEW ITEM
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * spanCount is the number of columns and spacing the gap in pixels. With includeEdge the
         * outer left, right and top edges get a gap too; otherwise only the space between cells
         * does.
         */
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        /**
         * Splits the gap between neighbouring cells so each column's total horizontal inset is the
         * same, using integer division. The caller uses spanCount 2 and spacing dpToPx(5), for
         * example 10 px at density 2.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example with spanCount 2 and spacing 10: column 0 gets left 10 and right 5,
                // column 1 gets left 5 and right 10. The outer edges get 10 and the middle gap 5 +
                // 5 = 10.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row, positions 0 to spanCount-1, gets top spacing, while every
                // cell gets bottom spacing, so rows are exactly one spacing apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Same example without edges: column 0 gets left 0 and right 5, column 1 gets left
                // 5 and right 0. The first row gets no top inset and later rows get 10.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // Not First Row;
                }
            }
        }
    }
    //END GRID VIEW ITEM

    public void SetupSlideMenu(){
        // Builds the drawer entries from the first five strings of R.array.dokmeha, each with its
        // own icon, so the array needs at least five entries or indexing throws. Runs from
        // onCreate and again on every onResume, each time with a new list and adapter.
        mTitle = mDrawerTitle = getTitle();
        navMenuTitles = getResources().getStringArray(R.array.dokmeha);
        slideMenus = new ArrayList<>();
        slideMenus.add(new SlideMenu(navMenuTitles[0],R.drawable.ic_home));
        slideMenus.add(new SlideMenu(navMenuTitles[1],R.drawable.ic_category));
        slideMenus.add(new SlideMenu(navMenuTitles[2],R.drawable.ic_mark));
        slideMenus.add(new SlideMenu(navMenuTitles[3],R.drawable.ic_search));
        slideMenus.add(new SlideMenu(navMenuTitles[4],R.drawable.ic_setting));
        slidemenuadapter = new SlideMenuAdapter(MainActivity.this, slideMenus);
        slidemenulist.setAdapter(slidemenuadapter);
        slidemenulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the build order above: 0 (home icon) only closes the drawer, 1
                // opens level-one categories, 2 favorites, 3 search and 4 settings.
                if(position == 0){
                    // The drawer is anchored to the right edge, so every open, close and
                    // isDrawerOpen check uses Gravity.RIGHT.
                    slidemenu.closeDrawer(Gravity.RIGHT);
                }
                else if(position == 1){
                    Intent intent = new Intent(getApplicationContext(),LevelOneCategoryActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                else if(position == 2){
                    Intent intent = new Intent(getApplicationContext(),FavoritePostsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                else if(position == 3){
                    Intent intent = new Intent(getApplicationContext(),SearchActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                else if(position == 4){
                    Intent intent = new Intent(getApplicationContext(),SettingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
        // The menu button toggles the drawer: it closes it when open and opens it otherwise.
        slidemenubtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidemenu.isDrawerOpen(Gravity.RIGHT)){
                    slidemenu.closeDrawer(Gravity.RIGHT);
                }
                else {
                    slidemenu.openDrawer(Gravity.RIGHT);
                }
            }
        });

    }


    /**
     * Fetches the latest app release post. Its first element must carry title, content and an
     * hdd-app-link array, and a newer version number opens a dialog offering the download.
     */
    public void CheckUpdate(){
        String tag_string_req = "req_login";
        StringRequest strReq = new StringRequest(Request.Method.GET, "https://news.portal.example/wp-json/wp/v2/android", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "GET: " + response.toString());
                // A screen that was left has no window to show the dialog on.
                if (isFinishing()) {
                    return;
                }
                try {
                    JSONArray JARR = new JSONArray(response);

                    JSONObject JOBJ = JARR.getJSONObject(0);
                    JSONObject titleobj = JOBJ.getJSONObject("title");
                    JSONObject contentobj = JOBJ.getJSONObject("content");
                    JSONArray linkJarr = JOBJ.getJSONArray("hdd-app-link");

                    // The post title must be a plain integer version number; any other title is
                    // caught below. The dialog appears only when it is greater than thisversion.
                    int version = Integer.parseInt(titleobj.getString("rendered"));
                    // The content HTML becomes the change list shown in the dialog, and the first
                    // entry of hdd-app-link becomes the update button's target.
                    String changes = contentobj.getString("rendered");
                    final String downloadlink = linkJarr.get(0).toString();
                    // The version of this build, used as the baseline. A title of "3" gives 3 > 1
                    // and shows the dialog, while "1" or "0" shows nothing.
                    int thisversion = 1;
                    Log.i(TAG,version + "/" + thisversion);
                    if (version > thisversion){

                        dialog = new Dialog(MainActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.update_dialog);
                        // Not cancelable: back and outside touches do not close it, so the cancel
                        // button is the only way out. The update button opens the link but leaves
                        // the dialog up.
                        dialog.setCancelable(false);

                        Button update = (Button)dialog.findViewById(R.id.updatebtn);
                        Button cancel = (Button)dialog.findViewById(R.id.cnlbtn);
                        HtmlTextView changetxt = (HtmlTextView)dialog.findViewById(R.id.ddd);
                        changetxt.setHtml(changes);
                        dialog.show();

                        update.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(downloadlink));
                                startActivity(i);

                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                    }



                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A Volley error here only shows the toast; every section has already been filled
                // by this point.
                Toast.makeText(MainActivity.this,"متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید",Toast.LENGTH_LONG).show();
            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                16000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that inflated TextViews get its configured
        // font; this has to happen here, before any view is inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Converts dp to whole pixels by multiplying by the display density and rounding: 5 dp is 8 px
     * at density 1.5 (7.5 rounded up) and 10 px at density 2.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Otherwise it kills the app process outright instead of
        // finishing the activity, so onDestroy does not run and the banner thread stops with the
        // process.
        if (slidemenu.isDrawerOpen(Gravity.RIGHT)){
            slidemenu.closeDrawer(Gravity.RIGHT);
        }
        else{
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the drawer list on every resume, which also attaches its item and button
        // listeners again.
        SetupSlideMenu();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the caption poller so it no longer posts updates to this activity's views after it
        // is destroyed.
        if (bannertitlethread != null) {
            bannertitlethread.interrupt();
        }
    }
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // The flag is not used: checkConnection asks ConnectivityReceiver again, and when it
        // reports a connection the whole chain restarts at GetNewPosts.
        checkConnection();
    }
}
