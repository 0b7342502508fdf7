/*
 * Robolectric tests for SettingActivity cover its switches, its font-size bars, the save, reset
 * and back paths, and the update check. Each test stores preferences through NotificationSHP,
 * TurboSHP and FontSizeSHP before open. It then reads back either the controls or the stored
 * values, which requires the screen to load state when it is created and to write it only when the
 * save button is clicked. SIZES lists the sizes in bar order, so a bar position is an index into
 * it. The update tests wait on a toast, a dialog or an answered request, because the check
 * completes asynchronously.
 */
package calbedex.hostiran.com.calbedex.MainAndOtherActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import calbedex.hostiran.com.calbedex.R;
import calbedex.hostiran.com.calbedex.StandIn;
import calbedex.hostiran.com.calbedex.System.AppController;
import calbedex.hostiran.com.calbedex.System.FontSizeSHP;
import calbedex.hostiran.com.calbedex.System.NotificationSHP;
import calbedex.hostiran.com.calbedex.System.TurboSHP;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Bar position to size, shared by both bars: position 3 is 16 and position 5 is 22.
     */
    private static final int[] SIZES = {12, 13, 14, 16, 20, 22};
    private Context app;
    private SettingActivity activity;

    @Rule
    public final StandIn standIn = new StandIn();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private SettingActivity open() {
        // Each call builds a new screen from the stored preferences and replaces activity, so the
        // helpers read the latest one.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        return activity;
    }

    private Switch toggle(int id) {
        return (Switch) activity.findViewById(id);
    }

    private SeekBar bar(int id) {
        return (SeekBar) activity.findViewById(id);
    }

    private float size(int id) {
        // Dividing the pixel size by scaledDensity recovers the sp value that is compared with
        // SIZES.
        return ((TextView) activity.findViewById(id)).getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity;
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void showsTheStoredState() {
        open();
        // With nothing stored, both switches are off, the body bar is at 0 (12) and the title bar
        // at 1 (13); the body alert shows because its bar is at the smallest position.
        assertFalse(toggle(R.id.notifyswitch).isChecked());
        assertFalse(toggle(R.id.appspeedswitch).isChecked());
        assertEquals(0, bar(R.id.seekBarize).getProgress());
        assertEquals(1, bar(R.id.seekBartitlesize).getProgress());
        assertEquals(View.VISIBLE, visibility(R.id.sizealerttxt));

        new NotificationSHP(app).setNotification(true);
        new TurboSHP(app).setTurbo(true);
        new FontSizeSHP(app).setfont(16);
        new FontSizeSHP(app).settitlefont(12);
        open();
        assertTrue(toggle(R.id.notifyswitch).isChecked());
        assertTrue(toggle(R.id.appspeedswitch).isChecked());
        // A stored 16 maps back to position 3 and a stored title 12 to position 0, which hides the
        // body alert and shows the title alert.
        assertEquals(3, bar(R.id.seekBarize).getProgress());
        assertEquals(16, size(R.id.sizetxt), 0.01);
        assertEquals(View.GONE, visibility(R.id.sizealerttxt));
        assertEquals(0, bar(R.id.seekBartitlesize).getProgress());
        assertEquals(View.VISIBLE, visibility(R.id.titlesizealerttxt));
    }

    @Test
    public void everyBarPositionPreviewsAndSavesItsSize() {
        for (int position = 0; position < SIZES.length; position++) {
            open();
            // The title bar moves opposite the body bar, so every index is tried on both: position
            // 0 pairs a 12 body with a 22 title.
            bar(R.id.seekBarize).setProgress(position);
            bar(R.id.seekBartitlesize).setProgress(5 - position);
            assertEquals(SIZES[position], size(R.id.sizetxt), 0.01);
            assertEquals(SIZES[5 - position], size(R.id.titlesizetxt), 0.01);
            // Each alert shows only when its own bar is at 0, which for the title bar happens at
            // position 5.
            assertEquals(position == 0 ? View.VISIBLE : View.GONE, visibility(R.id.sizealerttxt));
            assertEquals(position == 5 ? View.VISIBLE : View.GONE, visibility(R.id.titlesizealerttxt));
            // Save writes both sizes, and a new FontSizeSHP reads them back; reopening each pass
            // starts every position from freshly loaded state.
            activity.findViewById(R.id.setchangebtn).performClick();
            assertEquals(SIZES[position], new FontSizeSHP(app).getfont());
            assertEquals(SIZES[5 - position], new FontSizeSHP(app).gettitlefont());
        }
    }

    @Test
    public void touchingABarWithoutMovingItKeepsItsSize() {
        new FontSizeSHP(app).setfont(16);
        new FontSizeSHP(app).settitlefont(13);
        open();
        for (int id : new int[] {R.id.seekBarize, R.id.seekBartitlesize}) {
            // Calling start and stop without any progress change mimics a tap, which must keep the
            // loaded 16 and 13 and show neither alert.
            SeekBar.OnSeekBarChangeListener listener = shadowOf(bar(id)).getOnSeekBarChangeListener();
            listener.onStartTrackingTouch(bar(id));
            listener.onStopTrackingTouch(bar(id));
        }
        assertEquals(16, size(R.id.sizetxt), 0.01);
        assertEquals(13, size(R.id.titlesizetxt), 0.01);
        assertEquals(View.GONE, visibility(R.id.sizealerttxt));
        assertEquals(View.GONE, visibility(R.id.titlesizealerttxt));
        activity.findViewById(R.id.setchangebtn).performClick();
        assertEquals(16, new FontSizeSHP(app).getfont());
        assertEquals(13, new FontSizeSHP(app).gettitlefont());
    }

    @Test
    public void saveStoresTheSwitchesAndRelaunchesTheApp() {
        open();
        toggle(R.id.notifyswitch).setChecked(true);
        toggle(R.id.appspeedswitch).setChecked(true);
        activity.findViewById(R.id.setchangebtn).performClick();
        assertTrue(new NotificationSHP(app).isNotification());
        assertTrue(new TurboSHP(app).IsTurbo());
        // Saving relaunches MainActivity; the flag is tested as a bit because other flags may be
        // set alongside it.
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // The second pass proves that save stores false as well as true.
        open();
        toggle(R.id.notifyswitch).setChecked(false);
        toggle(R.id.appspeedswitch).setChecked(false);
        activity.findViewById(R.id.setchangebtn).performClick();
        assertFalse(new NotificationSHP(app).isNotification());
        assertFalse(new TurboSHP(app).IsTurbo());
    }

    @Test
    public void resetMovesTheControlsBackAndBackLeavesWithoutSaving() {
        new NotificationSHP(app).setNotification(true);
        new TurboSHP(app).setTurbo(true);
        new FontSizeSHP(app).setfont(22);
        open();
        // Reset changes only the controls, to off and to 12 and 13; leaving with back keeps the
        // stored true, true and 22.
        activity.findViewById(R.id.reset).performClick();
        assertFalse(toggle(R.id.notifyswitch).isChecked());
        assertFalse(toggle(R.id.appspeedswitch).isChecked());
        assertEquals(12, size(R.id.sizetxt), 0.01);
        assertEquals(13, size(R.id.titlesizetxt), 0.01);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(new NotificationSHP(app).isNotification());
        assertTrue(new TurboSHP(app).IsTurbo());
        assertEquals(22, new FontSizeSHP(app).getfont());
    }

    private void checkForUpdate() {
        activity.findViewById(R.id.checkupdate).performClick();
        // This toast appears at once, before any answer arrives.
        assertEquals("درحال بررسی ...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckOffersANewerVersion() throws Exception {
        open();
        checkForUpdate();
        // The dialog shows only after the asynchronous answer, so the test waits before reading
        // it.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) update.findViewById(R.id.ddd)).getText().toString().contains("بخش جستجو"));
        update.findViewById(R.id.updatebtn).performClick();
        // The update button starts an intent whose data is the download address.
        assertEquals("https://news.portal.example/app/calbedex-2.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        update.findViewById(R.id.cnlbtn).performClick();
        assertFalse(update.isShowing());
    }

    @Test
    public void updateCheckSaysUpToDateForTheSameVersion() throws Exception {
        // A fixture with a matching version makes the answer end in a toast and no dialog.
        System.setProperty(AppController.SERVER_PROPERTY, StandIn.startWith("src/test/resources/wordpress-up-to-date.json"));
        open();
        checkForUpdate();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "شما بروز هستید:)".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateCheckShowsNothingForATitleThatIsNoNumberNorAfterTheScreenWasLeft() throws Exception {
        // A title that is not a number must still produce no dialog once the request is answered.
        System.setProperty(AppController.SERVER_PROPERTY, StandIn.startWith(StandIn.NO_IMAGE_DOTTED_VERSION));
        open();
        Callable<Boolean> answered = StandIn.answered("/android");
        checkForUpdate();
        StandIn.waitFor(answered);
        assertEquals(null, ShadowDialog.getLatestDialog());

        StandIn.start();
        open();
        answered = StandIn.answered("/android");
        checkForUpdate();
        // Back pressed right after the click means the answer arrives after the screen is left,
        // and it must show no dialog.
        activity.onBackPressed();
        StandIn.waitFor(answered);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
