package calbedex.hostiran.com.calbedex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import calbedex.hostiran.com.calbedex.System.AppController;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

/**
 * Test helper: the WordPress stand-in of stubs/wordpress, started once for the test JVM, with the
 * app's server setting pointed at it.
 */
public final class StandIn {

    private static String server;

    private StandIn() {
    }

    public static synchronized String start() throws Exception {
        if (server == null) {
            final Process process = new ProcessBuilder("python3", "stubs/wordpress/server.py", "0")
                    .redirectError(new File("target/wordpress-stand-in.log")).start();
            String first = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            server = "http://127.0.0.1:" + first.substring("PORT ".length());
            Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
                @Override
                public void run() {
                    process.destroy();
                }
            }));
        }
        System.setProperty(AppController.SERVER_PROPERTY, server);
        return server;
    }

    /**
     * Runs what Volley and the other threads post to the paused main looper until the condition
     * holds; fails after 15 s.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }
}
