/*
 * Robolectric tests for the home screen, which loads its sections in a chain of requests ending in
 * an update offer. Most tests call loadHome, which waits until a dialog appears, taken here as the
 * chain having finished. They then check the banner, the five section lists, the ad, the update
 * dialog, and the taps that open posts or categories. Other tests change the server, the turbo
 * flag or the stored title size before the screen starts. The last one drives connectivity
 * broadcasts and the screen's teardown.
 */
package calbedex.hostiran.com.calbedex.MainAndOtherActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import calbedex.hostiran.com.calbedex.ParseAndURL.URL;
import calbedex.hostiran.com.calbedex.R;
import calbedex.hostiran.com.calbedex.StandIn;
import calbedex.hostiran.com.calbedex.System.AppController;
import calbedex.hostiran.com.calbedex.System.FontSizeSHP;
import calbedex.hostiran.com.calbedex.System.TurboSHP;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ss.com.bannerslider.views.BannerSlider;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String ERROR = "متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید";
    /**
     * Kept so the connectivity test can later pause, stop and destroy the same screen.
     */
    private ActivityController<MainActivity> home;
    private MainActivity activity;

    @Rule
    public final StandIn standIn = new StandIn();

    private MainActivity loadHome() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        activity = home.get();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        return activity;
    }

    private RecyclerView list(int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    private String rowText(int listId, int position, int viewId) {
        return StandIn.rowText(list(listId), position, viewId);
    }

    @Test
    public void homeChainFillsBannerAndEverySectionThenOffersTheUpdate() throws Exception {
        loadHome();
        // newest four posts in the banner, its title following the shown slide
        BannerSlider slider = (BannerSlider) activity.findViewById(R.id.banner_slider);
        // The slider's first child is its ViewPager, whose adapter count is the number of banner
        // slides.
        assertEquals(4, ((ViewPager) slider.getChildAt(0)).getAdapter().getCount());
        assertEquals("آموزش طراحی رابط کاربری", ((TextView) activity.findViewById(R.id.bannertitle)).getText().toString());
        // design 7 posts, network, business 6 each: all after the first four
        assertEquals(3, list(R.id.designanddevpostsrv).getAdapter().getItemCount());
        assertEquals("تست خودکار در جاوا", rowText(R.id.designanddevpostsrv, 1, R.id.txttitle));
        assertEquals(2, list(R.id.networkpostsrv).getAdapter().getItemCount());
        assertEquals(2, list(R.id.bussinesspostsrv).getAdapter().getItemCount());
        // The review and media sections get 2 and 4 rows; media shows all 4 posts of its page.
        assertEquals(2, list(R.id.reviewpostsrv).getAdapter().getItemCount());
        assertEquals(4, list(R.id.mediapostsrv).getAdapter().getItemCount());
        assertEquals("23 آذر ۱۴۰۵", rowText(R.id.mediapostsrv, 0, R.id.txtdate));
        // These static URL strings change with the turbo setting; without it, the banner page is 4
        // posts and the sections 10.
        assertTrue(URL.GetNewPosts.endsWith("per_page=4"));
        assertTrue(URL.GetDesignAndDevelopingPosts.endsWith("per_page=10"));
        assertTrue(URL.GetNetworkPosts.endsWith("per_page=10"));
        assertTrue(URL.GetBussinessPosts.endsWith("per_page=10"));
        assertTrue(URL.GetMediaPosts.endsWith("per_page=4"));
        // splash gone, toolbar shown
        assertNull(activity.findViewById(R.id.spimage));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        // the ad came from androidads
        activity.findViewById(R.id.advertiseiv).performClick();
        // The ad's target comes from the server's answer, and its click starts an intent whose
        // data is that address.
        assertEquals("https://news.portal.example/advertise", shadowOf(activity).getNextStartedActivity().getDataString());

        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) update.findViewById(R.id.ddd)).getText().toString().contains("رفع اشکالات"));
        update.findViewById(R.id.updatebtn).performClick();
        assertEquals("https://news.portal.example/app/calbedex-2.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        // The download tap leaves the dialog open; only cancel dismisses it.
        assertTrue(update.isShowing());
        update.findViewById(R.id.cnlbtn).performClick();
        assertFalse(update.isShowing());
    }

    @Test
    public void bannerTitleFollowsTheSlideAndATapOpensThatPost() throws Exception {
        loadHome();
        ViewPager pager = (ViewPager) ((BannerSlider) activity.findViewById(R.id.banner_slider)).getChildAt(0);
        // Passing false jumps straight to slide 2 with no smooth scroll, so the title wait does
        // not depend on animation.
        pager.setCurrentItem(2, false);
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) activity.findViewById(R.id.bannertitle)).getText().toString().equals("بازاریابی دیجیتال");
            }
        });
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A ViewPager keeps neighbouring slides as children too. The child whose left edge
            // equals the scroll offset is the slide on screen, so only that one is clicked.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        assertPostOpened("901");
    }

    private void assertPostOpened(String id) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("id"));
    }

    @Test
    public void aTapOnAnySectionItemOpensThatPost() throws Exception {
        loadHome();
        // Each tap is paired with the post id expected at that row; the positions index into each
        // section's own list.
        StandIn.tapRow(list(R.id.designanddevpostsrv), 0);
        assertPostOpened("405");
        StandIn.tapRow(list(R.id.networkpostsrv), 1);
        assertPostOpened("806");
        StandIn.tapRow(list(R.id.reviewpostsrv), 0);
        assertPostOpened("301");
        StandIn.tapRow(list(R.id.bussinesspostsrv), 0);
        assertPostOpened("905");
        StandIn.tapRow(list(R.id.mediapostsrv), 3);
        assertPostOpened("704");
    }

    @Test
    public void sectionHeadersOpenTheirCategory() throws Exception {
        // There is no wait for the load, because header taps must work before any answer arrives.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] headers = {R.id.designanddevbtn, R.id.networkbtn, R.id.reviewbtn, R.id.bussinessbtn, R.id.mediabtn};
        // ids[i] is the category id for headers[i], and the name extra must equal that header's
        // text.
        String[] ids = {"4", "8", "3", "9", "7"};
        for (int i = 0; i < headers.length; i++) {
            TextView header = (TextView) activity.findViewById(headers[i]);
            header.performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(LevelTwoCategoryActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(ids[i], next.getStringExtra("id"));
            assertEquals(header.getText().toString(), next.getStringExtra("name"));
        }
    }

    @Test
    public void aServerErrorShowsTheErrorToast() throws Exception {
        // Set before the screen is built, so the chain's first request already fails.
        System.setProperty(AppController.SERVER_PROPERTY, "http://127.0.0.1:1");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ERROR.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // On failure the splash stays shown, unlike a successful load, where it is removed.
        assertTrue(activity.findViewById(R.id.spimage).isShown());
    }

    @Test
    public void aPostWithoutImageShowsTheErrorToastAndNoAdOrAnUpdateTitleThatIsNoNumberStopsNothing() throws Exception {
        System.setProperty(AppController.SERVER_PROPERTY, StandIn.startWith(StandIn.NO_IMAGE_DOTTED_VERSION));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ERROR.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // with no ad the chain goes on to the end, where the update title is no number
        Callable<Boolean> answered = StandIn.answered("/android");
        // Called directly on the screen to restart the chain at the ad request, after the watcher
        // for the answer has been set up.
        activity.GetAds();
        StandIn.waitFor(answered);
        // findViewById returns null because the splash image has been removed from the layout, not
        // merely hidden.
        assertNull(activity.findViewById(R.id.spimage));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void turboAsksForSmallerPagesAndImagesAndSkipsTheAd() throws Exception {
        // Stored before loadHome so the screen starts in turbo mode.
        new TurboSHP(RuntimeEnvironment.getApplication()).setTurbo(true);
        loadHome();
        assertTrue(URL.GetNewPosts.endsWith("per_page=2"));
        // Turbo halves the banner from 4 slides to 2, cuts the sections from 10 to 7 per page and
        // uses medium-size images.
        assertEquals(2, ((ViewPager) ((BannerSlider) activity.findViewById(R.id.banner_slider)).getChildAt(0)).getAdapter().getCount());
        assertTrue(URL.GetDesignAndDevelopingPosts.endsWith("per_page=7"));
        assertTrue(activity.designanddevelopinglist.get(0).getUrl().endsWith("-medium.jpg"));
        assertTrue(URL.GetNetworkPosts.endsWith("per_page=7"));
        assertTrue(URL.GetBussinessPosts.endsWith("per_page=7"));
        assertTrue(activity.networklist.get(0).getUrl().endsWith("-medium.jpg"));
        assertTrue(activity.reviewpostslist.get(0).getUrl().endsWith("-medium.jpg"));
        assertTrue(activity.bussinesslist.get(0).getUrl().endsWith("-medium.jpg"));
        assertEquals(2, activity.mediaPostslist.size());
        assertTrue(activity.mediaPostslist.get(0).getUrl().endsWith("-medium.jpg"));
        // With turbo the ad request is skipped, so the ad image gets no click handler.
        assertFalse(activity.advertiseiv.hasOnClickListeners());
    }

    @Test
    public void storedTitleSizeAppliesToBannerAndListTitles() throws Exception {
        // Sizes are stored in sp: 20 sp becomes 20 × scaledDensity pixels, for example 30 px at a
        // scaledDensity of 1.5, which is why the checks compare against 20 * density.
        new FontSizeSHP(RuntimeEnvironment.getApplication()).settitlefont(20);
        loadHome();
        float density = activity.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(20 * density, ((TextView) activity.findViewById(R.id.bannertitle)).getTextSize(), 0.01);
        RecyclerView media = list(R.id.mediapostsrv);
        // The holder is created and bound by hand, so the check does not depend on which rows are
        // laid out.
        RecyclerView.ViewHolder holder = media.getAdapter().createViewHolder(media, 0);
        media.getAdapter().bindViewHolder(holder, 0);
        assertEquals(20 * density, ((TextView) holder.itemView.findViewById(R.id.txttitle)).getTextSize(), 0.01);
    }

    @Test
    public void connectivityChangeReloadsWhenConnectedAndWarnsWhenNot() throws Exception {
        loadHome();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Nulled as a marker: only a reload fills it again, which tells the wait below that the
        // reload happened.
        activity.designanddevelopinglist = null;
        // Robolectric starts with an active, connected network, so this broadcast reports
        // connected and the screen reloads.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The thread count is part of the condition, so a reload that left a second
                // banner-title thread running would keep the wait going.
                return activity.designanddevelopinglist != null && StandIn.bannerTitleThreads().size() == 1;
            }
        });
        // the reload replaced the banner title thread and the section's tap listener
        StandIn.tapRow(list(R.id.designanddevpostsrv), 0);
        assertPostOpened("405");
        // A second queued start here would mean two tap listeners fired for the one tap.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With no active network, isConnected reports false, and the test then waits for the
        // warning toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "ارتباط شما با اینترنت برقرار نیست".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // leaving home stops the title thread, and a late update answer shows nothing
        activity.finish();
        // Drives the rest of the lifecycle through to destroy, since finish alone does not run
        // onDestroy under Robolectric.
        home.pause().stop().destroy();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandIn.bannerTitleThreads().isEmpty();
            }
        });
        // The latest dialog before the late answer; it must still be the latest one afterwards.
        Dialog shown = ShadowDialog.getLatestDialog();
        Callable<Boolean> answered = StandIn.answered("/android");
        // Called on the destroyed screen so that its update answer arrives after teardown.
        activity.CheckUpdate();
        StandIn.waitFor(answered);
        assertSame(shown, ShadowDialog.getLatestDialog());
    }
}
