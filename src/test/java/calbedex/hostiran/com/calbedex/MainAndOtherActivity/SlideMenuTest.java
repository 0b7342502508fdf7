/*
 * Robolectric tests check the slide menu on five screens. checkMenu opens a screen and toggles the
 * drawer with its button. It then checks each row's title and icon, clicks each row and compares
 * the started activity with TARGETS, and finally checks how back and a second button click close
 * the drawer. settle follows every open or close, because the slide completes only as looper time
 * passes and computeScroll runs. Every screen gets the same id and name extras.
 */
package calbedex.hostiran.com.calbedex.MainAndOtherActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import calbedex.hostiran.com.calbedex.R;
import calbedex.hostiran.com.calbedex.StandIn;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlideMenuTest {

    /**
     * Row index to the screen that the row must start, in menu order.
     */
    private static final Class<?>[] TARGETS = {MainActivity.class, LevelOneCategoryActivity.class,
            FavoritePostsActivity.class, SearchActivity.class, SettingActivity.class};

    @Rule
    public final StandIn standIn = new StandIn();

    /** lets the drawer's slide finish: the frames and the draw passes that drive it */
    private static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 50; i++) {
            // Fifty 20 ms steps advance the main looper by one second in total, and computeScroll
            // on each step moves the drawer as a draw pass would.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private <T extends Activity> T start(Class<T> screen) {
        Intent intent = new Intent().putExtra("id", "401").putExtra("name", "x");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void checkMenu(Class<? extends Activity> screen) {
        Activity activity = start(screen);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        View button = activity.findViewById(R.id.slidemenubtn);
        ListView rows = (ListView) activity.findViewById(R.id.list_slidermenu);
        String[] titles = activity.getResources().getStringArray(R.array.dokmeha);
        // The titles come from the string array, but icons and TARGETS are indexed by the same i,
        // so the array may hold at most five entries.
        int[] icons = {R.drawable.ic_home, R.drawable.ic_category, R.drawable.ic_mark, R.drawable.ic_search, R.drawable.ic_setting};

        button.performClick();
        settle(drawer);
        assertTrue(screen.getSimpleName(), drawer.isDrawerOpen(Gravity.RIGHT));
        for (int i = 0; i < titles.length; i++) {
            // A null convertView makes the adapter build a fresh row, independent of what the list
            // currently shows.
            View row = rows.getAdapter().getView(i, null, rows);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
            // performItemClick calls the item click listener directly, with no touch or layout
            // pass involved.
            rows.performItemClick(row, i, i);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (screen == MainActivity.class && i == 0) {
                // home only closes the drawer
                assertNull(next);
            } else {
                // The message names the screen and the row, so a failure shows which combination
                // broke.
                assertEquals(screen.getSimpleName() + " row " + i, TARGETS[i].getName(), next.getComponent().getClassName());
            }
        }
        // back closes the open drawer first, and leaves the screen only after that
        drawer.openDrawer(Gravity.RIGHT);
        settle(drawer);
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        // The second back is checked only off MainActivity, where it must finish the screen.
        if (screen != MainActivity.class) {
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
        // Two clicks, each followed by a settle, open and then close the drawer, leaving it shut.
        button.performClick();
        settle(drawer);
        button.performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
    }

    @Test
    public void menuOnEveryScreenTogglesShowsItsRowsAndOpensTheirScreens() {
        checkMenu(MainActivity.class);
        checkMenu(LevelOneCategoryActivity.class);
        checkMenu(LevelTwoCategoryActivity.class);
        checkMenu(LevelTwoCategoryDetailActivity.class);
        checkMenu(PostDetailActivity.class);
    }
}
