/*
 * Shows one blog post chosen by the "id" string in the launching intent, and lets the user share
 * it, mark it as a favorite and post a comment on it. Loading is a chain of Volley requests, each
 * started from the success handler of the one before: the post itself with its embedded media,
 * then a list of other posts, then the comments for this post. A progress dialog shown during
 * setup stays up until the first request succeeds or fails. Favorite state comes from a local
 * SQLite table, and changing it restarts the activity so the header button is redrawn. A slide-in
 * menu on the right leads to the app's other screens.
 */
package calbedex.hostiran.com.calbedex.MainAndOtherActivity;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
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

import calbedex.hostiran.com.calbedex.ListAndAdapters.Comment;
import calbedex.hostiran.com.calbedex.ListAndAdapters.CommentAdapter;
import calbedex.hostiran.com.calbedex.ListAndAdapters.Related;
import calbedex.hostiran.com.calbedex.ListAndAdapters.RelatedAdapter;
import calbedex.hostiran.com.calbedex.ListAndAdapters.SlideMenu;
import calbedex.hostiran.com.calbedex.ListAndAdapters.SlideMenuAdapter;
import calbedex.hostiran.com.calbedex.ParseAndURL.Parse;
import calbedex.hostiran.com.calbedex.ParseAndURL.URL;
import calbedex.hostiran.com.calbedex.R;
import calbedex.hostiran.com.calbedex.System.AppController;
import calbedex.hostiran.com.calbedex.System.FavoriteSQLite;
import calbedex.hostiran.com.calbedex.System.FontSizeSHP;
import calbedex.hostiran.com.calbedex.System.RecyclerTouchListener;
import calbedex.hostiran.com.calbedex.System.TurboSHP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PostDetailActivity extends AppCompatActivity {

    /**
     * Used only as the log tag for the messages written below.
     */
    private static final String TAG = PostDetailActivity.class.getSimpleName();

    ImageView thumbiv;
    HtmlTextView title;
    HtmlTextView desc;
    TextView date;
    FloatingActionButton sharebtn;
    FloatingActionButton addcommentbtn;
    /**
     * Progress dialog built and shown in SetupComponent; only the success and error handlers of
     * the post request dismiss it.
     */
    Dialog dialog;

    private Toolbar toolbar;
    public ScrollView scrollView;

    ImageView relatediv;
    TextView relatedtxt;
    TextView commenttxt;
    View commentline;
    View linetwo;
    RelatedAdapter relpostsadapter;
    /**
     * Replaced by a new list on each related-posts response; the item click listener reads this
     * field by position when the user taps.
     */
    ArrayList<Related> rellist;
    RecyclerView relatedrv;
    CommentAdapter coadapter;
    ArrayList<Comment> colist;
    RecyclerView commentrv;

    private DrawerLayout slidemenu;
    private ListView slidemenulist;
    private SlideMenuAdapter slidemenuadapter;
    private ImageButton slidemenubtn;
    private String[] navMenuTitles;
    private ArrayList<SlideMenu> slideMenus;
    private CharSequence mTitle;
    private CharSequence mDrawerTitle;
    /**
     * Image URL picked in GetData according to the turbo setting; it is shown in the header and
     * also stored as the image column when the post is saved as a favorite.
     */
    String thumb;

    TurboSHP turboSHP;
    ImageView timeiv;
    TextView viewtxt;
    ImageView viewiv;

    CollapsingToolbarLayout collapsingToolbarLayout;

    FontSizeSHP fontSizeSHP;
    /**
     * Read from FontSizeSHP at the start of GetData; the title is drawn two points larger than
     * this, and the related adapter also receives it.
     */
    int titlesize;
    /**
     * Body size used for the date, view count and post content.
     */
    int textsize;
    Dialog eddialog;
    EditText name, email, text;
    TextInputLayout nameil, emailil, textil;
    Button sendbtn;


    private ImageButton fvtbtn;
    /**
     * Filled from FavoriteTable on each post response; only ID_Array decides which icon and click
     * action the favorite button gets.
     */
    ArrayList<String> ID_Array;
    ArrayList<String> NAME_Array;
    ArrayList<String> IMAGE_Array;
    Cursor cursor;
    /**
     * Insert statement with three placeholders, bound at click time to title, image URL and post
     * id.
     */
    String SQLiteDataBaseQueryHolder;
    /**
     * Helper that opens the favorites database; favoritedb holds the handle it returns.
     */
    FavoriteSQLite favoritedbb;
    SQLiteDatabase favoritedb;
    Context context;


    /**
     * SetupComponent binds the views and sends the first request, and SetupSlideMenu runs
     * afterwards. Volley delivers its responses later on the main thread, so the menu is set up
     * before any response handler runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rootone);

        // Records one custom analytics event each time this screen is created.
        Answers.getInstance().logCustom(new CustomEvent("PostDetail"));

        SetupComponent();
        SetupSlideMenu();
    }

    /**
     * Binds the views and hides every part that depends on server data: the view and time icons,
     * the share and comment buttons, and the related and comment headers. It then shows the
     * progress dialog, builds the comment dialog once for reuse, and ends by requesting the post.
     */
    public void SetupComponent() {
        slidemenubtn = (ImageButton) findViewById(R.id.slidemenubtn);
        slidemenu = (DrawerLayout) findViewById(R.id.drawer_layout);
        slidemenulist = (ListView) findViewById(R.id.list_slidermenu);

        turboSHP = new TurboSHP(getApplicationContext());

        thumbiv = (ImageView) findViewById(R.id.thumbiv);
        viewiv = (ImageView) findViewById(R.id.viewicon);
        // Hidden until a response carrying a view count arrives.
        viewiv.setVisibility(View.GONE);
        timeiv = (ImageView) findViewById(R.id.timeicon);
        timeiv.setVisibility(View.GONE);

        title = (HtmlTextView) findViewById(R.id.txttitle);
        desc = (HtmlTextView) findViewById(R.id.txtdesc);
        date = (TextView) findViewById(R.id.txtdate);
        viewtxt = (TextView) findViewById(R.id.viewstxt);
        sharebtn = (FloatingActionButton) findViewById(R.id.sharebtn);
        sharebtn.setVisibility(View.GONE);
        addcommentbtn = (FloatingActionButton) findViewById(R.id.addcommentbtn);
        addcommentbtn.setVisibility(View.GONE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // No up arrow is shown; the separate back button below closes the screen instead.
        actionBar.setDisplayHomeAsUpEnabled(false);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        toolbarTextAppearance();

        // Progress dialog with no title, a transparent background and no dimming, so only the
        // rotating image shows over the content.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.progress_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ImageView iv = (ImageView) dialog.findViewById(R.id.image);
        ObjectAnimator anim = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.threed_rotate);
        anim.setTarget(iv);
        // Each rotation cycle of the animator loaded from the resource lasts 2000 ms.
        anim.setDuration(2000);
        anim.start();
        dialog.show();

        ImageButton backbtn = (ImageButton) findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        fvtbtn = (ImageButton) findViewById(R.id.fvtbtn);
        NAME_Array = new ArrayList<>();
        IMAGE_Array = new ArrayList<>();
        ID_Array = new ArrayList<>();
        favoritedbb = new FavoriteSQLite(PostDetailActivity.this);

        // getStringExtra returns null when the extra is absent; string concatenation then puts the
        // text "null" into the request paths.
        final String id = getIntent().getStringExtra("id");
        Log.i(TAG, "G: " + id);

        // Related posts scroll horizontally and comments vertically, each with its own layout
        // manager.
        LinearLayoutManager relatedrvlayoutmanager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        relatedrv = (RecyclerView) findViewById(R.id.relatedrv);
        relatedrv.setLayoutManager(relatedrvlayoutmanager);
        relatedrv.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager commentrvlayoutmanager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        commentrv = (RecyclerView) findViewById(R.id.commentrv);
        commentrv.setLayoutManager(commentrvlayoutmanager);
        commentrv.setItemAnimator(new DefaultItemAnimator());

        relatediv = (ImageView) findViewById(R.id.aa);
        relatedtxt = (TextView) findViewById(R.id.vv);
        commentline = findViewById(R.id.dddd);
        commenttxt = (TextView) findViewById(R.id.cccc);
        linetwo = findViewById(R.id.linetwo);

        // The related header and divider appear after the related-posts response; the comment
        // header appears only when at least one comment comes back.
        relatediv.setVisibility(View.GONE);
        relatedtxt.setVisibility(View.GONE);
        linetwo.setVisibility(View.GONE);
        commentline.setVisibility(View.GONE);
        commenttxt.setVisibility(View.GONE);

        // Built once and reused, so typed name, email and text stay in the fields between openings
        // of the dialog.
        eddialog = new Dialog(PostDetailActivity.this);
        eddialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        eddialog.setContentView(R.layout.dialog_new_comment);

        sendbtn = (Button) eddialog.findViewById(R.id.sendbtn);
        name = (EditText) eddialog.findViewById(R.id.input_name);
        email = (EditText) eddialog.findViewById(R.id.input_email);
        text = (EditText) eddialog.findViewById(R.id.input_text);
        nameil = (TextInputLayout) eddialog.findViewById(R.id.input_layout_name);
        emailil = (TextInputLayout) eddialog.findViewById(R.id.input_layout_email);
        textil = (TextInputLayout) eddialog.findViewById(R.id.input_layout_text);
        // Each watcher checks only its own field after every edit, so an error message clears as
        // soon as the input becomes valid.
        name.addTextChangedListener(new MyTextWatcher(name));
        email.addTextChangedListener(new MyTextWatcher(email));
        text.addTextChangedListener(new MyTextWatcher(text));


        GetData(id);
    }

    /**
     * Reads the font sizes, then asks for the post with "_embed" so the featured image details
     * come back in the same JSON. On success it fills the views, sets up share and comment, checks
     * favorites and then calls GetRelatedPost; any parse failure or network error ends the chain
     * here.
     */
    public void GetData(final String id) {
        fontSizeSHP = new FontSizeSHP(getApplicationContext());
        titlesize = fontSizeSHP.gettitlefont();
        textsize = fontSizeSHP.getfont();

        // Tag used to cancel the request
        String tag_string_req = "req_login";

        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://blog.example/wp-json/wp/v2/posts/" + id + "?_embed", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "GET: " + id);

                try {

                    // Any missing key from here down throws JSONException and jumps to the catch
                    // block, leaving the hidden views hidden.
                    JSONObject jObj = new JSONObject(response);
                    JSONObject titleobj = jObj.getJSONObject("title");
                    JSONObject contentobj = jObj.getJSONObject("content");
                    JSONObject embedobj = jObj.getJSONObject("_embedded");
                    JSONArray featuredmediajarr = embedobj.getJSONArray("wp:featuredmedia");
                    // Uses the first featured media entry. An empty array, or a missing "sizes"
                    // entry, throws JSONException. Everything after that point is then skipped: the
                    // error toast shows, the progress dialog closes and the buttons stay hidden.
                    JSONObject featuredmediaobj = featuredmediajarr.getJSONObject(0);
                    JSONObject media_detailsobj = featuredmediaobj.getJSONObject("media_details");
                    JSONObject sizesobj = media_detailsobj.getJSONObject("sizes");
                    // Exactly one of the two checks is true. With turbo on, the "thumbnail" size
                    // URL is used; otherwise the "full" size is used.
                    if (turboSHP.IsTurbo() == false) {
                        JSONObject imageobj = sizesobj.getJSONObject("full");
                        thumb = imageobj.getString("source_url");
                    }
                    if (turboSHP.IsTurbo() == true) {
                        JSONObject imageobj = sizesobj.getJSONObject("thumbnail");
                        thumb = imageobj.getString("source_url");
                    }
                    // Glide first shows a preview at half the target size, falls back to the
                    // noimage drawable on failure, and caches both the source and the resized
                    // result on disk.
                    Glide.with(getApplicationContext()).load(thumb).thumbnail(0.5f).crossFade().fitCenter().error(R.drawable.noimage).diskCacheStrategy(DiskCacheStrategy.ALL).into(thumbiv);
                    // Required: if "post-meta-fields" is absent, the exception fires before the
                    // title or any text is set.
                    JSONObject postmetafieldsobj = jObj.getJSONObject("post-meta-fields");

                    final String titletext = titleobj.getString("rendered");
                    String desctext = contentobj.getString("rendered");
                    // The date is shown exactly as the server formats it in "parsi_date_post".
                    String datetxt = jObj.getString("parsi_date_post");
                    final String sharelink = jObj.getString("link");

                    title.setHtml(titletext);
                    collapsingToolbarLayout.setTitle(titletext);
                    desctext.replaceAll("https", "http");
                    timeiv.setVisibility(View.VISIBLE);
                    date.setText(datetxt);

                    // The view count is optional. Only the first element of the "Views" array is
                    // shown, and the eye icon is revealed only in that case.
                    if (postmetafieldsobj.has("Views")) {
                        JSONArray viewsJarr = postmetafieldsobj.getJSONArray("Views");
                        String view = viewsJarr.getString(0);
                        viewtxt.setText(view);
                        viewiv.setVisibility(View.VISIBLE);
                    }

                    // The image getter loads inline images against the site's base address, and
                    // the true argument scales them to the view's width.
                    desc.setHtml(desctext, new HtmlHttpImageGetter(desc, "https://blog.example/", true));
                    // For example, a stored title size of 16 gives 18 here, while body text uses
                    // the plain text size.
                    title.setTextSize(titlesize + 2);
                    date.setTextSize(textsize);
                    viewtxt.setTextSize(textsize);
                    desc.setTextSize(textsize);

                    // The button is shown only after a successful parse. A tap spins it, stops the
                    // spin after 5000 ms and sends the post link as plain text, with the title as
                    // subject, through the system chooser.
                    sharebtn.setVisibility(View.VISIBLE);
                    sharebtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Animation startRotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
                            sharebtn.startAnimation(startRotateAnimation);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sharebtn.clearAnimation();
                                }
                            }, 5000);
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("text/plain");
                            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            share.putExtra(Intent.EXTRA_SUBJECT, titletext);
                            share.putExtra(Intent.EXTRA_TEXT, sharelink);
                            startActivity(Intent.createChooser(share, "اشتراک با..."));
                        }
                    });


                    addcommentbtn.setVisibility(View.VISIBLE);
                    // The send listener is attached each time the dialog opens and captures this
                    // post's id for submitForm.
                    addcommentbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            eddialog.show();
                            sendbtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    submitForm(id);
                                }
                            });
                        }
                    });


                    // The progress dialog closes once the visible content is filled; the favorite
                    // lookup and the related request follow.
                    dialog.dismiss();

                    //Favorite
                    favoritedb = favoritedbb.getWritableDatabase();
                    // Read all saved favorites to check whether this post is among them.
                    cursor = favoritedb.rawQuery("SELECT * FROM " + "FavoriteTable" + "", null);
                    // Cleared first so a repeated response does not add the saved rows a second
                    // time.
                    NAME_Array.clear();
                    IMAGE_Array.clear();
                    ID_Array.clear();

                    // An empty table makes moveToFirst return false, the lists stay empty, and the
                    // button falls to the "mark" branch.
                    if (cursor.moveToFirst()) {
                        do {

                            NAME_Array.add(cursor.getString(cursor.getColumnIndex("name")));
                            IMAGE_Array.add(cursor.getString(cursor.getColumnIndex("image")));
                            ID_Array.add(cursor.getString(cursor.getColumnIndex("product_id")));
                        } while (cursor.moveToNext());
                    }

                    cursor.close();

                    // contains compares by String.equals, so the stored product_id text must match
                    // the intent id exactly.
                    if (ID_Array.contains(id)) {
                        // Opens the same database file directly, creates FavoriteTable if it does
                        // not exist yet, then closes that handle.
                        favoritedb = openOrCreateDatabase(FavoriteSQLite.DATABASE_NAME, Context.MODE_PRIVATE, null);
                        favoritedb.execSQL("CREATE TABLE IF NOT EXISTS FavoriteTable(name VARCHAR, image VARCHAR , product_id VARCHAR);");
                        favoritedb.close();
                        // Already a favorite: the button shows the unmark icon. A tap deletes the
                        // row through the helper and restarts this activity with the same intent,
                        // with no transition animation, so the icon is redrawn from the table.
                        fvtbtn.setBackgroundResource(R.drawable.ic_unmark);
                        fvtbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                favoritedbb.deleteFavorite(id);
                                Toast.makeText(PostDetailActivity.this, "از لیست علاقمندی شما حذف گردید", Toast.LENGTH_LONG).show();
                                finish();
                                overridePendingTransition(0, 0);
                                startActivity(getIntent());
                                overridePendingTransition(0, 0);
                            }
                        });
                    } else {
                        // Not yet a favorite: a tap inserts title, image URL and id as bound
                        // arguments, then restarts the activity the same way.
                        fvtbtn.setBackgroundResource(R.drawable.ic_mark);
                        fvtbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                SQLiteDataBaseQueryHolder = "INSERT INTO FavoriteTable (name,image,product_id) VALUES(?, ?, ?);";

                                favoritedb.execSQL(SQLiteDataBaseQueryHolder, new Object[]{titletext, thumb, id});
                                Toast.makeText(PostDetailActivity.this, "به لیست علاقمندی شما افزوده شد", Toast.LENGTH_LONG).show();
                                finish();
                                overridePendingTransition(0, 0);
                                startActivity(getIntent());
                                overridePendingTransition(0, 0);
                            }
                        });
                    }
                    // Related posts are requested only after the post parsed; a parse failure
                    // above also skips the related posts and the comments.
                    GetRelatedPost(id);

                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    // Parse failure: shows the generic error toast and closes the progress dialog
                    // so the screen is not blocked.
                    Toast.makeText(PostDetailActivity.this, "متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure after Volley's retries: shows the same error toast and closes
                // the dialog; no further requests are made.
                Toast.makeText(PostDetailActivity.this, "متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });

        // With backoff multiplier 1.0, Volley doubles the timeout on each retry: 16 s, then 32 s,
        // 64 s and 128 s, for at most four attempts.
        strReq.setRetryPolicy(new DefaultRetryPolicy(16000, 3, 1.0f));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Fetches the list at URL.GetNewPosts, parses it with Parse.GetRelatedPost into the horizontal
     * list, reveals its header and then calls GetComments. A network error is ignored silently,
     * and then comments are never requested.
     */
    public void GetRelatedPost(final String id) {
        // Tag used to cancel the request
        String tag_string_req = "req_login";

        StringRequest strReq = new StringRequest(Request.Method.GET,
                URL.GetNewPosts, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "GET: " + response.toString());

                try {

                    // A new list and adapter for each response; the list is built at titlesize,
                    // which GetData has already set by now.
                    rellist = new ArrayList<Related>();
                    rellist.addAll(Parse.GetRelatedPost(response));
                    relpostsadapter = new RelatedAdapter(rellist, titlesize);
                    relatedrv.setAdapter(relpostsadapter);

                    relatediv.setVisibility(View.VISIBLE);
                    relatedtxt.setVisibility(View.VISIBLE);
                    linetwo.setVisibility(View.VISIBLE);
                    // The comments request is chained here, so it runs only after related posts
                    // parsed without error.
                    GetComments(id);

                    // A tap opens another PostDetailActivity with the tapped post's id turned into
                    // a string; FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing
                    // instance in the task.
                    relatedrv.addOnItemTouchListener(new RecyclerTouchListener(PostDetailActivity.this, relatedrv, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {
                            Intent intent = new Intent(PostDetailActivity.this, PostDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("id", String.valueOf(rellist.get(position).getId()));
                            startActivity(intent);
                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));

                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                return;
            }
        }

        );

        // Shorter 6000 ms starting timeout than the other requests; it doubles the same way across
        // up to three retries.
        strReq.setRetryPolicy(new DefaultRetryPolicy(6000, 3, 1.0f));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Requests the comments filtered by this post's id and always installs a new adapter. The
     * header and its divider are shown only when the parsed list is non-empty.
     */
    public void GetComments(final String id) {
        // Tag used to cancel the request
        String tag_string_req = "req_login";

        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://blog.example/wp-json/wp/v2/comments?post=" + id, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "GET: " + response.toString());

                try {

                    colist = new ArrayList<Comment>();
                    colist.addAll(Parse.GetComments(response));
                    coadapter = new CommentAdapter(colist);
                    commentrv.setAdapter(coadapter);

                    // With zero comments the list is empty and the comment header stays hidden.
                    if (colist.size() != 0) {
                        commentline.setVisibility(View.VISIBLE);
                        commenttxt.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the error toast only; the progress dialog was already dismissed by
                // GetData.
                Toast.makeText(PostDetailActivity.this, "متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید", Toast.LENGTH_LONG).show();
            }
        }

        );

        strReq.setRetryPolicy(new DefaultRetryPolicy(16000, 3, 1.0f));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Sets separate text styles for the title when the toolbar is collapsed and when it is
     * expanded.
     */
    private void toolbarTextAppearance() {
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.expandedappbar);
    }

    /**
     * Builds five menu entries from indices 0 to 4 of R.array.dokmeha, each paired with an icon.
     * The click positions below rely on this same order.
     */
    public void SetupSlideMenu() {
        mTitle = mDrawerTitle = getTitle();
        navMenuTitles = getResources().getStringArray(R.array.dokmeha);
        slideMenus = new ArrayList<SlideMenu>();
        slideMenus.add(new SlideMenu(navMenuTitles[0], R.drawable.ic_home));
        slideMenus.add(new SlideMenu(navMenuTitles[1], R.drawable.ic_category));
        slideMenus.add(new SlideMenu(navMenuTitles[2], R.drawable.ic_mark));
        slideMenus.add(new SlideMenu(navMenuTitles[3], R.drawable.ic_search));
        slideMenus.add(new SlideMenu(navMenuTitles[4], R.drawable.ic_setting));

        slidemenuadapter = new SlideMenuAdapter(this, slideMenus);
        slidemenulist.setAdapter(slidemenuadapter);

        slidemenulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
                // Each position starts its screen with FLAG_ACTIVITY_CLEAR_TOP; for example,
                // position 2 opens FavoritePostsActivity.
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
            public void onClick(View view) {
                // The drawer is anchored on the right edge, so the button opens it when closed and
                // closes it when open.
                if (slidemenu.isDrawerOpen(Gravity.RIGHT)) {
                    slidemenu.closeDrawer(Gravity.RIGHT);
                } else {
                    slidemenu.openDrawer(Gravity.RIGHT);
                }
            }
        });
    }

    /**
     * The && chain stops at the first field that fails. A short name plus a bad email shows only
     * the name error and focuses the name field; the request is sent only when all three pass.
     */
    public void submitForm(String id) {
        if (validateName() && validateEmail() && validateMessage()) {
            AddComment(id);
        }
    }

    /**
     * Needs at least 3 characters, spaces included: "ab" fails and "abc" passes.
     */
    public boolean validateName() {
        if (name.getText().length() < 3) {
            nameil.setError("وارد نمودن نام اجباریست (حداقل 3 کاراکتر)");
            requestFocus(name);
            return false;
        } else {
            nameil.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Marks the field as failed when the email is empty or does not match the platform's email
     * address pattern.
     */
    public boolean validateEmail() {
        if (email.getText().toString().isEmpty() || !isValidEmail(email.getText().toString())) {
            emailil.setError("لطفا یک ایمیل معتبر وارد کنید");
            requestFocus(email);
            return false;
        } else {
            emailil.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Needs at least 4 characters, because a length of 3 or less fails: "abc" fails and "abcd"
     * passes.
     */
    public boolean validateMessage() {
        if (text.getText().length() <= 3) {
            textil.setError("متن پیام حداقل 3 کاراکتر باشد");
            requestFocus(text);
            return false;
        } else {
            textil.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so neither reaches the pattern matcher.
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The keyboard is forced visible only when the view actually took focus.
     */
    public void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sends the comment as a POST with every field in the query string, each value escaped by
     * Uri.encode, so "a b&c" becomes "a%20b%26c". On success it shows a toast and closes the
     * dialog; on error the dialog stays open with the typed text kept.
     */
    private void AddComment(final String id) {
        Toast.makeText(getApplicationContext(), "درحال ارسال...", Toast.LENGTH_LONG).show();
        String tag_string_req = "req_login";
        StringRequest strreq = new StringRequest(Request.Method.POST,
                "https://blog.example/wp-json/wp/v2/comments?author_name=" + Uri.encode(name.getText().toString()) + "&author_email=" + Uri.encode(email.getText().toString()) + "&content=" + Uri.encode(text.getText().toString()) + "&post=" + id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "FINAL: " + response.toString());
                        Toast.makeText(getApplicationContext(), "نظر شما ارسال شد", Toast.LENGTH_LONG).show();
                        eddialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "خطا در ارسال نظر", Toast.LENGTH_LONG).show();

            }
        }) {

        };

        strreq.setRetryPolicy(new DefaultRetryPolicy(16000, 3, 1.0f));
        AppController.getInstance().addToRequestQueue(strreq, tag_string_req);
    }

    /**
     * Wraps the base context with Calligraphy so its custom fonts apply to the views this activity
     * inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Back closes the open drawer first; otherwise it finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (slidemenu.isDrawerOpen(Gravity.RIGHT)) {
            slidemenu.closeDrawer(Gravity.RIGHT);
        } else {
            finish();
        }
    }


    /**
     * Runs the validator that matches the watched field's id after every edit. One instance is
     * attached to each of the three dialog fields in SetupComponent.
     */
    public class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void afterTextChanged(Editable editable) {
            // Ids other than the three dialog inputs fall through with no check.
            switch (view.getId()) {
                case R.id.input_email:
                    validateEmail();
                    break;
                case R.id.input_name:
                    validateName();
                    break;
                case R.id.input_text:
                    validateMessage();
                    break;
            }
        }
    }

}
