/*
 * Settings screen that loads the stored text sizes and the notification and turbo flags into two
 * switches and two seek bars, previews size changes live, and on save writes everything back and
 * relaunches the app. Each bar maps positions 0 to 5 onto the sizes 12, 13, 14, 16, 20 and 22,
 * both when loading and in its listeners. The listeners keep the pending size as a string in
 * finalfontsize or finaltitlesize until the save button parses it. Nothing is stored before save,
 * and reset only moves the controls. A separate update check fetches a JSON list over Volley and,
 * when the first item's title names a version above this build's number, shows a dialog with HTML
 * change notes and a download link.
 */
package calbedex.hostiran.com.calbedex.MainAndOtherActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.onesignal.OneSignal;

import calbedex.hostiran.com.calbedex.R;
import calbedex.hostiran.com.calbedex.System.AppController;
import calbedex.hostiran.com.calbedex.System.FontSizeSHP;
import calbedex.hostiran.com.calbedex.System.NotificationSHP;
import calbedex.hostiran.com.calbedex.System.TurboSHP;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The pending choices live in fields rather than locals because the anonymous listeners created in
 * onCreate both read and replace them long after onCreate has returned.
 */
public class SettingActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private final static String TAG = SettingActivity.class.getSimpleName();
    Button set;
    /**
     * Pending sizes as decimal strings. They are seeded from the stored values and replaced only
     * by the bar listeners, and the save button turns them back into ints with Integer.parseInt,
     * so they must keep holding integer text.
     */
    String finalfontsize,finaltitlesize,finalnotification;
    /**
     * Holds the update dialog so that its cancel button's listener can dismiss it; each later
     * check that finds a newer version replaces the reference.
     */
    Dialog dialog;
    EditText wana;
    /**
     * Last seek positions: the ones the load gave the bars, then those reported by
     * onProgressChanged.
     */
    int textsizeseekpos;
    int titletextsizeseekpos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Logs an Answers custom event each time the activity is created, which includes
        // re-creation after a configuration change.
        Answers.getInstance().logCustom(new CustomEvent("Setting"));
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's up arrow is turned off; the backbtn ImageButton below closes the screen
        // instead, without saving anything.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ImageButton backbtn = (ImageButton)findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Switch notifyswitch = (Switch)findViewById(R.id.notifyswitch);
        Switch Turboswitch = (Switch)findViewById(R.id.appspeedswitch);
        final SeekBar titlesizeseek = (SeekBar)findViewById(R.id.seekBartitlesize);
        final SeekBar textsizeseek = (SeekBar)findViewById(R.id.seekBarize);
        final TextView sizetext = (TextView)findViewById(R.id.sizetxt);
        // All three preference helpers are built on the application context and captured by the
        // listeners below, which read and write through them.
        final   FontSizeSHP fontsizeshp = new FontSizeSHP(getApplicationContext());
        final NotificationSHP notificationshp = new NotificationSHP(getApplicationContext());
        final TurboSHP turboSHP = new TurboSHP(getApplicationContext());
        final TextView sizealerttxt = (TextView)findViewById(R.id.sizealerttxt);
        final TextView titlesizetxt = (TextView)findViewById(R.id.titlesizetxt);
        final TextView titlesizealerttxt = (TextView)findViewById(R.id.titlesizealerttxt);
        Button setchangebtn = (Button)findViewById(R.id.setchangebtn);
        TextView checkupdate = (TextView)findViewById(R.id.checkupdate);
        TextView reset = (TextView)findViewById(R.id.reset);

        // The preview labels start at the stored sizes, before either bar has moved.
        titlesizetxt.setTextSize(fontsizeshp.gettitlefont());
        sizetext.setTextSize(fontsizeshp.getfont());

        // Pushes the stored notification flag to OneSignal every time the screen opens, so the
        // push subscription follows the stored flag even if the user never presses save.
        if (notificationshp.isNotification()){
            notifyswitch.setChecked(true);
            OneSignal.setSubscription(true);
        }
        if (!notificationshp.isNotification()){
            notifyswitch.setChecked(false);
            OneSignal.setSubscription(false);
        }
        if (turboSHP.IsTurbo()){
            Turboswitch.setChecked(true);
        }
        if (!turboSHP.IsTurbo()){
            Turboswitch.setChecked(false);
        }



        // Because these are seeded from storage, saving without touching a bar writes the same
        // values back, including a stored size that is not one of the six the bars know.
        finalfontsize = String.valueOf(fontsizeshp.getfont());
        finaltitlesize = String.valueOf(fontsizeshp.gettitlefont());

        int nowfont = fontsizeshp.getfont();
        int nowtitlefont = fontsizeshp.gettitlefont();

        // The bars are positioned before their listeners are attached further down, so these calls
        // do not run any listener code. A stored size outside 12, 13, 14, 16, 20 and 22 matches no
        // branch and leaves both the bar and the alert text as the layout set them. Only the
        // smallest size makes the alert visible.
        if (nowfont == 12){
            textsizeseek.setProgress(0);
            sizealerttxt.setVisibility(View.VISIBLE);
        }
        if (nowfont == 13){
            textsizeseek.setProgress(1);
            sizealerttxt.setVisibility(View.GONE);
        }
        if (nowfont == 14){
            textsizeseek.setProgress(2);
            sizealerttxt.setVisibility(View.GONE);
        }
        if (nowfont == 16){
            textsizeseek.setProgress(3);
            sizealerttxt.setVisibility(View.GONE);
        }
        if (nowfont == 20){
            textsizeseek.setProgress(4);
            sizealerttxt.setVisibility(View.GONE);
        }
        if (nowfont == 22){
            textsizeseek.setProgress(5);
            sizealerttxt.setVisibility(View.GONE);
        }

        // The title bar uses the same six-size mapping, and again only size 12 shows its alert.
        if (nowtitlefont == 12){
            titlesizeseek.setProgress(0);
            titlesizealerttxt.setVisibility(View.VISIBLE);
        }
        if (nowtitlefont == 13){
            titlesizeseek.setProgress(1);
            titlesizealerttxt.setVisibility(View.GONE);
        }
        if (nowtitlefont == 14){
            titlesizeseek.setProgress(2);
            titlesizealerttxt.setVisibility(View.GONE);
        }
        if (nowtitlefont == 16){
            titlesizeseek.setProgress(3);
            titlesizealerttxt.setVisibility(View.GONE);
        }
        if (nowtitlefont == 20){
            titlesizeseek.setProgress(4);
            titlesizealerttxt.setVisibility(View.GONE);
        }
        if (nowtitlefont == 22){
            titlesizeseek.setProgress(5);
            titlesizealerttxt.setVisibility(View.GONE);
        }
        // Snapshots are taken after positioning. If the stored size matched no branch, this is the
        // layout's default position, and the start and stop callbacks will apply that position's
        // size on a mere touch.
        textsizeseekpos = textsizeseek.getProgress();
        titletextsizeseekpos = titlesizeseek.getProgress();

        textsizeseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // After the load, this is the only place the position field is updated. The start
                // and stop callbacks reuse whatever value it last held.
                textsizeseekpos = progress;

                // Worked example: progress 3 sets finalfontsize to "16", and setTextSize(16) sizes
                // the preview in scaled pixels. A position above 5, if the layout allowed one,
                // would match nothing and leave the pending size and the preview unchanged.
                if (textsizeseekpos == 0){
                    finalfontsize = "12";
                    sizetext.setTextSize(Integer.parseInt(finalfontsize));
                    sizealerttxt.setVisibility(View.VISIBLE);
                }
                if (textsizeseekpos == 1){
                    finalfontsize = "13";
                    sizetext.setTextSize(Integer.parseInt(finalfontsize));
                    sizealerttxt.setVisibility(View.GONE);
                }
                if (textsizeseekpos == 2){
                    finalfontsize = "14";
                    sizetext.setTextSize(Integer.parseInt(finalfontsize));
                    sizealerttxt.setVisibility(View.GONE);
                }
                if (textsizeseekpos == 3){
                    finalfontsize = "16";
                    sizetext.setTextSize(Integer.parseInt(finalfontsize));
                    sizealerttxt.setVisibility(View.GONE);
                }
                if (textsizeseekpos == 4){
                    finalfontsize = "20";
                    sizetext.setTextSize(Integer.parseInt(finalfontsize));
                    sizealerttxt.setVisibility(View.GONE);
                }
                if (textsizeseekpos == 5){
                    finalfontsize = "22";
                    sizetext.setTextSize(Integer.parseInt(finalfontsize));
                    sizealerttxt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Reapplies the mapping for the last known position. A touch that does not move
                // the thumb fires no progress change, so this is where the snapshot taken during
                // the load can replace a pending size that matched no position.
                if (textsizeseekpos == 0){
                    finalfontsize = "12";
                    sizetext.setTextSize(Integer.parseInt(finalfontsize));
                    sizealerttxt.setVisibility(View.VISIBLE);
                }
                if (textsizeseekpos == 1){
                    finalfontsize = "13";
                    sizetext.setTextSize(Integer.parseInt(finalfontsize));
                    sizealerttxt.setVisibility(View.GONE);
                }
                if (textsizeseekpos == 2){
                    finalfontsize = "14";
                    sizetext.setTextSize(Integer.parseInt(finalfontsize));
                    sizealerttxt.setVisibility(View.GONE);
                }
                if (textsizeseekpos == 3){
                    finalfontsize = "16";
                    sizetext.setTextSize(Integer.parseInt(finalfontsize));
                    sizealerttxt.setVisibility(View.GONE);
                }
                if (textsizeseekpos == 4){
                    finalfontsize = "20";
                    sizetext.setTextSize(Integer.parseInt(finalfontsize));
                    sizealerttxt.setVisibility(View.GONE);
                }
                if (textsizeseekpos == 5){
                    finalfontsize = "22";
                    sizetext.setTextSize(Integer.parseInt(finalfontsize));
                    sizealerttxt.setVisibility(View.GONE);
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Applies the same mapping once more when the finger lifts; the result equals what
                // onProgressChanged already set whenever a progress change arrived.
                if (textsizeseekpos == 0){
                    finalfontsize = "12";
                    sizetext.setTextSize(Integer.parseInt(finalfontsize));
                    sizealerttxt.setVisibility(View.VISIBLE);
                }
                if (textsizeseekpos == 1){
                    finalfontsize = "13";
                    sizetext.setTextSize(Integer.parseInt(finalfontsize));
                    sizealerttxt.setVisibility(View.GONE);
                }
                if (textsizeseekpos == 2){
                    finalfontsize = "14";
                    sizetext.setTextSize(Integer.parseInt(finalfontsize));
                    sizealerttxt.setVisibility(View.GONE);
                }
                if (textsizeseekpos == 3){
                    finalfontsize = "16";
                    sizetext.setTextSize(Integer.parseInt(finalfontsize));
                    sizealerttxt.setVisibility(View.GONE);
                }
                if (textsizeseekpos == 4){
                    finalfontsize = "20";
                    sizetext.setTextSize(Integer.parseInt(finalfontsize));
                    sizealerttxt.setVisibility(View.GONE);
                }
                if (textsizeseekpos == 5){
                    finalfontsize = "22";
                    sizetext.setTextSize(Integer.parseInt(finalfontsize));
                    sizealerttxt.setVisibility(View.GONE);
                }
            }
        });


        titlesizeseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This is the only place the title position is updated after the load, and the
                // start and stop callbacks below reuse it.
                titletextsizeseekpos = progress;

                // Example: progress 0 sets finaltitlesize to "12" and shows the title alert; any
                // of 1 to 5 hides it again.
                if (titletextsizeseekpos == 0){
                    finaltitlesize = "12";
                    titlesizetxt.setTextSize(Integer.parseInt(finaltitlesize));
                    titlesizealerttxt.setVisibility(View.VISIBLE);
                }
                if (titletextsizeseekpos == 1){
                    finaltitlesize = "13";
                    titlesizetxt.setTextSize(Integer.parseInt(finaltitlesize));
                    titlesizealerttxt.setVisibility(View.GONE);
                }
                if (titletextsizeseekpos == 2){
                    finaltitlesize = "14";
                    titlesizetxt.setTextSize(Integer.parseInt(finaltitlesize));
                    titlesizealerttxt.setVisibility(View.GONE);
                }
                if (titletextsizeseekpos == 3){
                    finaltitlesize = "16";
                    titlesizetxt.setTextSize(Integer.parseInt(finaltitlesize));
                    titlesizealerttxt.setVisibility(View.GONE);
                }
                if (titletextsizeseekpos == 4){
                    finaltitlesize = "20";
                    titlesizetxt.setTextSize(Integer.parseInt(finaltitlesize));
                    titlesizealerttxt.setVisibility(View.GONE);
                }
                if (titletextsizeseekpos == 5){
                    finaltitlesize = "22";
                    titlesizetxt.setTextSize(Integer.parseInt(finaltitlesize));
                    titlesizealerttxt.setVisibility(View.GONE);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Repeats the title mapping for the stored position when a drag begins, even if
                // the thumb never moves.
                if (titletextsizeseekpos == 0){
                    finaltitlesize = "12";
                    titlesizetxt.setTextSize(Integer.parseInt(finaltitlesize));
                    titlesizealerttxt.setVisibility(View.VISIBLE);
                }
                if (titletextsizeseekpos == 1){
                    finaltitlesize = "13";
                    titlesizetxt.setTextSize(Integer.parseInt(finaltitlesize));
                    titlesizealerttxt.setVisibility(View.GONE);
                }
                if (titletextsizeseekpos == 2){
                    finaltitlesize = "14";
                    titlesizetxt.setTextSize(Integer.parseInt(finaltitlesize));
                    titlesizealerttxt.setVisibility(View.GONE);
                }
                if (titletextsizeseekpos == 3){
                    finaltitlesize = "16";
                    titlesizetxt.setTextSize(Integer.parseInt(finaltitlesize));
                    titlesizealerttxt.setVisibility(View.GONE);
                }
                if (titletextsizeseekpos == 4){
                    finaltitlesize = "20";
                    titlesizetxt.setTextSize(Integer.parseInt(finaltitlesize));
                    titlesizealerttxt.setVisibility(View.GONE);
                }
                if (titletextsizeseekpos == 5){
                    finaltitlesize = "22";
                    titlesizetxt.setTextSize(Integer.parseInt(finaltitlesize));
                    titlesizealerttxt.setVisibility(View.GONE);
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Repeats the title mapping when the drag ends, matching what the last progress
                // change already applied.
                if (titletextsizeseekpos == 0){
                    finaltitlesize = "12";
                    titlesizetxt.setTextSize(Integer.parseInt(finaltitlesize));
                    titlesizealerttxt.setVisibility(View.VISIBLE);
                }
                if (titletextsizeseekpos == 1){
                    finaltitlesize = "13";
                    titlesizetxt.setTextSize(Integer.parseInt(finaltitlesize));
                    titlesizealerttxt.setVisibility(View.GONE);
                }
                if (titletextsizeseekpos == 2){
                    finaltitlesize = "14";
                    titlesizetxt.setTextSize(Integer.parseInt(finaltitlesize));
                    titlesizealerttxt.setVisibility(View.GONE);
                }
                if (titletextsizeseekpos == 3){
                    finaltitlesize = "16";
                    titlesizetxt.setTextSize(Integer.parseInt(finaltitlesize));
                    titlesizealerttxt.setVisibility(View.GONE);
                }
                if (titletextsizeseekpos == 4){
                    finaltitlesize = "20";
                    titlesizetxt.setTextSize(Integer.parseInt(finaltitlesize));
                    titlesizealerttxt.setVisibility(View.GONE);
                }
                if (titletextsizeseekpos == 5){
                    finaltitlesize = "22";
                    titlesizetxt.setTextSize(Integer.parseInt(finaltitlesize));
                    titlesizealerttxt.setVisibility(View.GONE);
                }

            }
        });

        // Save is the only path that writes to storage; every other control changes the screen
        // only.
        setchangebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Each switch state is written both to its preference and, for notifications, to
                // OneSignal. A reset or a toggled notification switch takes effect only here.
                if (notifyswitch.isChecked()){
                    notificationshp.setNotification(true);
                    OneSignal.setSubscription(true);
                }
                if (!notifyswitch.isChecked()){
                    notificationshp.setNotification(false);
                    OneSignal.setSubscription(false);
                }
                if (Turboswitch.isChecked()){
                    turboSHP.setTurbo(true);
                }
                if (!Turboswitch.isChecked()){
                    turboSHP.setTurbo(false);
                }

                // Both strings hold integer text, either from String.valueOf of the stored ints or
                // from the listeners' literals, so parseInt receives only numbers.
                fontsizeshp.setfont (Integer.parseInt(finalfontsize));
                fontsizeshp.settitlefont(Integer.parseInt(finaltitlesize));


                // Relaunch the app so the new settings are applied
                Intent i = getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage( getBaseContext().getPackageName() );
                // With FLAG_ACTIVITY_CLEAR_TOP, if the launch activity is already in this task,
                // every activity above it, including this one, is closed before it comes to the
                // front.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });


        checkupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs asynchronously, so this toast appears at once and the result
                // arrives later through the Volley listeners on the main thread.
                CheckUpdate();
                Toast.makeText(SettingActivity.this,"درحال بررسی ...",Toast.LENGTH_LONG).show();
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the controls only. setProgress runs onProgressChanged when the position
                // actually changes, setting the pending sizes to "12" for text and "13" for
                // titles. The notification and turbo flags stay as they are in storage until save.
                notifyswitch.setChecked(false);
                textsizeseek.setProgress(0);
                titlesizeseek.setProgress(1);
                Turboswitch.setChecked(false);
            }
        });



    }



    /**
     * Sends one GET request and reacts in its callbacks: newer version leads to the dialog, same
     * or older to a toast, network failure to an error toast, and malformed content to a printed
     * stack trace with no message.
     */
    public void CheckUpdate(){
        // Tag handed to AppController together with the request when it is queued.
        String tag_string_req = "req_login";


        StringRequest strReq = new StringRequest(Request.Method.GET,
                "https://news.publisher.example/wp-json/wp/v2/android", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // The raw body is logged before any parsing, so a malformed reply can still be
                // seen in the log.
                Log.i(TAG, "GET: " + response.toString());
                // A screen that was left has no window to show the dialog on.
                if (isFinishing()) {
                    return;
                }
                try {
                    // Only the first array element is read. An empty array, or a missing title,
                    // content or hdd-app-link, throws JSONException, which is caught below and
                    // only printed, so the user sees nothing after the checking toast.
                    JSONObject JOBJ = new JSONArray(response).getJSONObject(0);
                    JSONObject titleobj = JOBJ.getJSONObject("title");
                    JSONObject contentobj = JOBJ.getJSONObject("content");
                    JSONArray linkJarr = JOBJ.getJSONArray("hdd-app-link");
                    // The published version is the post's rendered title and must be a plain
                    // integer, such as "2"; any other title is caught below like a JSON error.
                    int version = Integer.parseInt(titleobj.getString("rendered"));
                    final String changes = contentobj.getString("rendered");

                    if (linkJarr != null){
                        // The first entry of hdd-app-link is the download address; an empty link
                        // array throws here and ends the check silently.
                        final String downloadlink = linkJarr.getString(0);
                        // Version number of this build, compared with the published one
                        int thisversion =1;
                        Log.i(TAG, version+"/"+thisversion);
                        // Example: a title of "2" against thisversion 1 opens the dialog, while
                        // "1" or "0" shows the up-to-date toast.
                        if (version > thisversion){
                            dialog = new Dialog(SettingActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.update_dialog);
                            // Not cancelable, so neither back nor an outside touch closes it; only
                            // the cancel button dismisses it.
                            dialog.setCancelable(false);

                            Button update = (Button)dialog.findViewById(R.id.updatebtn);
                            Button cancel = (Button)dialog.findViewById(R.id.cnlbtn);
                            final HtmlTextView changetxt = (HtmlTextView)dialog.findViewById(R.id.ddd);
                            // The rendered post content is HTML, so HtmlTextView formats it
                            // instead of showing raw tags.
                            changetxt.setHtml(changes);
                            dialog.show();
                            update.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the download address in whatever app handles
                                    // ACTION_VIEW for it; the dialog stays open behind that app.
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(downloadlink));
                                    startActivity(i);
                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Dismisses whichever dialog the field holds at the moment of
                                    // the click, which is the most recent one shown.
                                    dialog.dismiss();
                                }
                            });
                        }else {
                            Toast.makeText(SettingActivity.this,"شما بروز هستید:)",Toast.LENGTH_LONG).show();
                        }
                    }



                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }







            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Reached when Volley gives up, for example after every retry timed out or when
                // the server answered with an error status.
                Toast.makeText(SettingActivity.this, "متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید", Toast.LENGTH_LONG).show();
            }
        });

        // Timeout 16000 ms, 3 retries, backoff multiplier 1.0. Volley grows the timeout by timeout
        // times multiplier after each failure, so the four attempts wait 16, 32, 64 and 128
        // seconds, up to 240 seconds in total before the error listener runs.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                16000,
                3,
                1.0f));
        // The request is added to the app-wide Volley queue held by AppController, under the tag
        // set above.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }


    @Override
    public void onBackPressed() {
        // Back simply finishes, like the toolbar's back button, so unsaved changes to the switches
        // and bars are dropped.
        finish();
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its font settings apply to the views
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }



}
