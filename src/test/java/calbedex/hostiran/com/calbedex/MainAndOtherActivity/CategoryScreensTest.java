/*
 * Robolectric tests for the category screens: the top-level list, a category with its subcategory
 * panel and post grid, and a subcategory's grid. Each test opens a screen with id and name extras,
 * waits through StandIn.waitFor, then reads rows and the intent the screen started. Further cases
 * cover a server whose posts lack images, and the turbo setting, which changes page size and image
 * size.
 */
package calbedex.hostiran.com.calbedex.MainAndOtherActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import calbedex.hostiran.com.calbedex.R;
import calbedex.hostiran.com.calbedex.StandIn;
import calbedex.hostiran.com.calbedex.System.AppController;
import calbedex.hostiran.com.calbedex.System.TurboSHP;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreensTest {

    @Rule
    public final StandIn standIn = new StandIn();

    private static <T extends Activity> T open(Class<T> screen, String id, String name) {
        Intent intent = new Intent().putExtra("id", id).putExtra("name", name);
        // setup() drives the activity through create, start and resume, so onCreate has run by the
        // time this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView loaded(Activity activity, int listId) throws Exception {
        final RecyclerView list = (RecyclerView) activity.findViewById(listId);
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both checks are needed: an adapter can be set before the RecyclerView has laid
                // out any row, and the checks below read laid-out rows.
                return list.getAdapter() != null && list.getChildCount() > 0;
            }
        });
        return list;
    }

    private static void assertOpened(Activity from, Class<?> screen, String id, String name) {
        // Reads and removes the earliest intent the activity started, so successive calls check
        // each navigation in order.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("id"));
        assertEquals(name, next.getStringExtra("name"));
    }

    @Test
    public void categoriesListsTheFiveTopCategoriesAndOpensOne() throws Exception {
        // The top-level list needs no extras, so both are null.
        LevelOneCategoryActivity activity = open(LevelOneCategoryActivity.class, null, null);
        RecyclerView list = loaded(activity, R.id.catrv);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("شبکه", StandIn.rowText(list, 0, R.id.txttitle));
        StandIn.tapRow(list, 1);
        // Row 1 leads to category 4, so rows carry the category id as a string plus its display
        // name.
        assertOpened(activity, LevelTwoCategoryActivity.class, "4", "طراحی و توسعه");
    }

    @Test
    public void categoryShowsTitleSubcategoryPanelAndPostGrid() throws Exception {
        LevelTwoCategoryActivity activity = open(LevelTwoCategoryActivity.class, "4", "طراحی و توسعه");
        assertEquals("طراحی و توسعه", ((TextView) activity.findViewById(R.id.toolbartitle)).getText().toString());
        RecyclerView posts = loaded(activity, R.id.detailrv);
        assertEquals(7, posts.getAdapter().getItemCount());
        assertEquals("برنامه نویسی Android با جاوا", StandIn.rowText(posts, 1, R.id.txttitle));
        assertEquals("1 آذر ۱۴۰۵", StandIn.rowText(posts, 6, R.id.txtdate));
        // numberofitem is the page size the screen asked for, 20 without turbo, while only seven
        // posts came back.
        assertEquals("20", activity.numberofitem);
        // Without turbo the full-size image is used; the turbo test checks for thumbnails instead.
        assertTrue(activity.lonedetaillist.get(0).getUrl().endsWith("-full.jpg"));

        // the header shows since category 4 has subcategories; it toggles the panel and its arrow
        View header = activity.findViewById(R.id.headerone);
        View panel = activity.findViewById(R.id.expandableone);
        View arrow = activity.findViewById(R.id.flash);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(View.GONE, panel.getVisibility());
        header.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(R.drawable.ic_flash_up, shadowOf(arrow.getBackground()).getCreatedFromResId());
        // The subcategory list is waited for after the first header click, while the panel is
        // open.
        RecyclerView subcategories = loaded(activity, R.id.catrv);
        assertEquals("برنامه نویسی", StandIn.rowText(subcategories, 0, R.id.txttitle));
        StandIn.tapRow(subcategories, 1);
        // Subcategory row 1 is id 41, and tapping it opens the detail screen rather than another
        // category screen.
        assertOpened(activity, LevelTwoCategoryDetailActivity.class, "41", "طراحی وب");
        header.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(R.drawable.ic_flash_down, shadowOf(arrow.getBackground()).getCreatedFromResId());

        StandIn.tapRow(posts, 0);
        // The post screen is sent only an id, so a null expected name asserts that the extra is
        // absent.
        assertOpened(activity, PostDetailActivity.class, "401", null);
    }

    @Test
    public void categoryWithoutSubcategoriesHidesTheHeader() throws Exception {
        LevelTwoCategoryActivity activity = open(LevelTwoCategoryActivity.class, "9", "کسب و کار");
        // Waiting for the posts first gives the screen time to answer before the header is
        // checked.
        loaded(activity, R.id.detailrv);
        assertEquals(View.GONE, activity.findViewById(R.id.headerone).getVisibility());
    }

    @Test
    public void subcategoryShowsTitleAndPostGrid() throws Exception {
        LevelTwoCategoryDetailActivity activity = open(LevelTwoCategoryDetailActivity.class, "42", "برنامه نویسی");
        assertEquals("برنامه نویسی", ((TextView) activity.findViewById(R.id.toolbartitle)).getText().toString());
        RecyclerView posts = loaded(activity, R.id.detailrv);
        assertEquals(2, posts.getAdapter().getItemCount());
        assertEquals("20", activity.numberofitem);
        assertEquals("معرفی زبان Kotlin", StandIn.rowText(posts, 1, R.id.txttitle));
        StandIn.tapRow(posts, 1);
        assertOpened(activity, PostDetailActivity.class, "404", null);
    }

    @Test
    public void aPostWithoutImageShowsTheErrorAndClosesTheProgressDialog() throws Exception {
        // Points every queued request at the address StandIn.startWith returns for
        // NO_IMAGE_DOTTED_VERSION. AppController's rewriter replaces each URL's scheme and host
        // with this value and keeps the path.
        System.setProperty(AppController.SERVER_PROPERTY, StandIn.startWith(StandIn.NO_IMAGE_DOTTED_VERSION));
        Class<?>[] screens = {LevelTwoCategoryActivity.class, LevelTwoCategoryDetailActivity.class, PostDetailActivity.class};
        for (Class<?> screen : screens) {
            // Cleared for each screen, so the wait below ends on this screen's toast and not on
            // one left by the previous screen.
            ShadowToast.reset();
            // The post screen gets id 1 and the two category screens get id 4; the name plays no
            // part in the checks.
            open(screen.asSubclass(Activity.class), screen == PostDetailActivity.class ? "1" : "4", "x");
            StandIn.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowToast.getTextOfLatestToast() != null;
                }
            });
            assertEquals("متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید", ShadowToast.getTextOfLatestToast());
            // The progress dialog must be dismissed on this failure path, not left showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void turboAsksCategoryScreensForFewerPostsAndThumbnails() throws Exception {
        // Stored before the screens open, so they see turbo from their first request.
        new TurboSHP(RuntimeEnvironment.getApplication()).setTurbo(true);
        LevelTwoCategoryActivity category = open(LevelTwoCategoryActivity.class, "4", "x");
        loaded(category, R.id.detailrv);
        // Turbo lowers the page size from 20 to 8 for a category and to 10 for a subcategory, and
        // swaps full images for thumbnails.
        assertEquals("8", category.numberofitem);
        assertTrue(category.lonedetaillist.get(0).getUrl().endsWith("-thumbnail.jpg"));
        LevelTwoCategoryDetailActivity subcategory = open(LevelTwoCategoryDetailActivity.class, "4", "x");
        loaded(subcategory, R.id.detailrv);
        assertEquals("10", subcategory.numberofitem);
        assertTrue(subcategory.lonedetaillist.get(0).getUrl().endsWith("-thumbnail.jpg"));
    }
}
