package calbedex.hostiran.com.calbedex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ss.com.bannerslider.views.BannerSlider;

/**
 * Starts the app (README: "Start the app"): the WordPress stand-in, then the launcher activity
 * under Robolectric against it, and prints what the home screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Pairs each section's heading view with its RecyclerView, in the order they are printed.
     */
    private static final int[][] SECTIONS = {{R.id.designanddevbtn, R.id.designanddevpostsrv}, {R.id.networkbtn, R.id.networkpostsrv},
            {R.id.reviewbtn, R.id.reviewpostsrv}, {R.id.bussinessbtn, R.id.bussinesspostsrv}, {R.id.mediabtn, R.id.mediapostsrv}};

    @Test
    public void start() throws Exception {
        System.out.println("WordPress stand-in: " + StandIn.start());
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the launch intent rather than a fixed name, so it follows
        // the manifest.
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity home = Robolectric.buildActivity(screen, launcher).setup().get();
        // Waits until the media list has an adapter, which this code takes as the home screen
        // being ready; waitFor runs the main looper meanwhile so Volley's responses get handled.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) home.findViewById(R.id.mediapostsrv)).getAdapter() != null;
            }
        });

        System.out.println("== " + screen.getSimpleName() + " ==");
        // The slider's first child is its ViewPager, so slides are changed on it directly and the
        // title view is read after each change.
        ViewPager slides = (ViewPager) ((BannerSlider) home.findViewById(R.id.banner_slider)).getChildAt(0);
        for (int i = 0; i < slides.getAdapter().getCount(); i++) {
            slides.setCurrentItem(i, false);
            // Runs the looper for about 300 ms after each page change so the title for the new
            // slide has time to update before it is read.
            final long shown = System.currentTimeMillis() + 300;
            StandIn.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return System.currentTimeMillis() > shown;
                }
            });
            System.out.println("banner " + (i + 1) + ": " + ((TextView) home.findViewById(R.id.bannertitle)).getText());
        }
        for (int[] section : SECTIONS) {
            System.out.println("[" + ((TextView) home.findViewById(section[0])).getText() + "]");
            RecyclerView list = (RecyclerView) home.findViewById(section[1]);
            // rowText binds each position into a fresh holder, so rows that are not laid out on
            // screen are printed too.
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                System.out.println("  " + StandIn.rowText(list, i, R.id.txttitle));
            }
        }
    }
}
