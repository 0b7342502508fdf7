/*
 * Lets the user type a term and sends it as one Volley GET through AppController's shared queue.
 * The parsed posts are listed in a vertical RecyclerView. onCreate only wires the views; each
 * press of the search button starts a new request, and a successful answer swaps in a fresh list
 * and adapter. A tap on a row reads the current result list to get the post id for
 * PostDetailActivity. Network errors and unparseable answers both end in the same long toast.
 */
package calbedex.hostiran.com.calbedex.MainAndOtherActivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import calbedex.hostiran.com.calbedex.ListAndAdapters.Search;
import calbedex.hostiran.com.calbedex.ListAndAdapters.SearchAdapter;
import calbedex.hostiran.com.calbedex.ParseAndURL.Parse;
import calbedex.hostiran.com.calbedex.ParseAndURL.URL;
import calbedex.hostiran.com.calbedex.R;
import calbedex.hostiran.com.calbedex.System.AppController;
import calbedex.hostiran.com.calbedex.System.FontSizeSHP;
import calbedex.hostiran.com.calbedex.System.RecyclerTouchListener;

import java.util.ArrayList;

import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Searches the site's posts for the typed term and lists them by title and thumbnail. Tapping a
 * result opens it in PostDetailActivity.
 */
public class SearchActivity extends AppCompatActivity {

    private static final String TAG = SearchActivity.class.getSimpleName();
    EditText searchtxt;
    RecyclerView searchrv;
    SearchAdapter searchadapter;
    ArrayList<Search> searchlist = new ArrayList<>();
    /**
     * The title text size, read once from FontSizeSHP in onCreate and handed to every
     * SearchAdapter built later.
     */
    int titlesize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ImageButton backbtn = (ImageButton) findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlesize = new FontSizeSHP(getApplicationContext()).gettitlefont();

        searchtxt = (EditText) findViewById(R.id.searchtxt);
        searchrv = (RecyclerView) findViewById(R.id.searchrv);
        searchrv.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        searchrv.setItemAnimator(new DefaultItemAnimator());
        searchrv.addOnItemTouchListener(new RecyclerTouchListener(SearchActivity.this, searchrv, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(SearchActivity.this, PostDetailActivity.class);
                // With CLEAR_TOP, if a PostDetailActivity is already in the task, the screens
                // above it are cleared and the intent goes to it instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The id is sent as a String, so post 402 arrives as "402", not as an int extra.
                intent.putExtra("id", String.valueOf(searchlist.get(position).getId()));
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        Button searchbtn = (Button) findViewById(R.id.searchbtn);
        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetSearch(searchtxt.getText().toString());
            }
        });
    }

    /**
     * Parse.GetSearch reads _embedded, so the request carries _embed.
     */
    public void GetSearch(String term) {
        String tag_string_req = "req_login";
        // Uri.encode percent-escapes the term, so "nothing matches this" goes out as
        // nothing%20matches%20this and cannot break the query string.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                URL.Search + Uri.encode(term) + "&_embed", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "GET: " + response);
                try {
                    // A new list replaces the field before the adapter is built. The tap handler
                    // reads searchlist only when a row is tapped, so it indexes the same results
                    // the new adapter shows. An empty answer yields zero rows.
                    searchlist = new ArrayList<>();
                    searchlist.addAll(Parse.GetSearch(response));
                    // A new adapter is built for each answer rather than notifying the old one.
                    // ListScreensTest relies on this change of adapter object to know an answer
                    // has arrived.
                    searchadapter = new SearchAdapter(searchlist, titlesize);
                    searchrv.setAdapter(searchadapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SearchActivity.this, "متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SearchActivity.this, "متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید", Toast.LENGTH_LONG).show();
            }
        });

        // The first timeout is 16 s, with up to 3 retries and a multiplier of 1.0. Volley retries
        // a timed-out attempt and adds timeout × multiplier each time, so the waits run 16, 32, 64
        // and 128 s before the error listener fires.
        strReq.setRetryPolicy(new DefaultRetryPolicy(16000, 3, 1.0f));
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so text views in this screen get its configured
        // font.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
