package calbedex.hostiran.com.calbedex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import calbedex.hostiran.com.calbedex.MainAndOtherActivity.MainActivity;
import calbedex.hostiran.com.calbedex.System.AppController;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.rules.ExternalResource;

/**
 * Test helper: the WordPress stand-in of stubs/wordpress, started once for the test JVM; as a rule,
 * each test starts with the app's server setting pointed at it. Also the host's part: letting the
 * main looper run, tapping a list row.
 */
public final class StandIn extends ExternalResource {

    /** Data whose one post has no featured image, with no ad and a published version of "2.1". */
    public static final String NO_IMAGE_DOTTED_VERSION = "src/test/resources/wordpress-no-image-dotted-version.json";

    private static String server;

    @Override
    protected void before() throws Throwable {
        start();
    }

    /**
     * What a test left running must post nothing into the next one, which would run it before its
     * application exists: Volley's requests, and MainActivity's banner-title thread, which runs
     * until interrupted.
     */
    @Override
    protected void after() {
        AppController.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        for (Thread thread : bannerTitleThreads()) {
            thread.interrupt();
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity's banner-title threads still running. */
    public static List<Thread> bannerTitleThreads() {
        List<Thread> running = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && thread.getClass().getName().startsWith(MainActivity.class.getName())) {
                running.add(thread);
            }
        }
        return running;
    }

    /** Points the app at the stand-in with stubs/wordpress/data.json, started on first use. */
    public static synchronized String start() throws Exception {
        if (server == null) {
            server = startWith("stubs/wordpress/data.json");
        }
        System.setProperty(AppController.SERVER_PROPERTY, server);
        return server;
    }

    /** Starts another stand-in on the given data file and returns its address. */
    public static String startWith(String dataFile) throws Exception {
        final Process process = new ProcessBuilder("python3", "stubs/wordpress/server.py", "0", dataFile)
                .redirectError(new File("target/wordpress-stand-in.log")).start();
        String first = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                process.destroy();
            }
        }));
        return "http://127.0.0.1:" + first.substring("PORT ".length());
    }

    /**
     * Runs what Volley and the other threads post to the paused main looper, a frame at a time,
     * until the condition holds; fails after 15 s.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** From now on: whether the app's request to a URL ending so has been answered and handled. */
    public static Callable<Boolean> answered(final String urlEnd) {
        final AtomicBoolean answered = new AtomicBoolean();
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                answered.compareAndSet(false, request.getUrl().endsWith(urlEnd));
            }
        });
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answered.get();
            }
        };
    }

    /** The text a list row shows in one of its views, bound as the list binds it. */
    public static String rowText(RecyclerView list, int position, int viewId) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(viewId)).getText().toString();
    }

    /** A finger's tap on the row at this adapter position, as RecyclerTouchListener sees it. */
    public static void tapRow(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
