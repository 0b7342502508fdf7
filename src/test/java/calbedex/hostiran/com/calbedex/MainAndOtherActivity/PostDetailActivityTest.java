/*
 * Robolectric tests drive PostDetailActivity through its real views. open builds the screen with
 * an id extra and waits until the comment list has an adapter. Each test then reads views, clicks
 * buttons and checks the started intents, toasts, dialogs and favourites table. Preferences such
 * as font sizes and turbo mode are written before open, because the assertions expect a freshly
 * created screen to apply them. The pixel helpers draw the collapsing toolbar into a bitmap to
 * find where white title text lands.
 */
package calbedex.hostiran.com.calbedex.MainAndOtherActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import calbedex.hostiran.com.calbedex.R;
import calbedex.hostiran.com.calbedex.StandIn;
import calbedex.hostiran.com.calbedex.System.AppController;
import calbedex.hostiran.com.calbedex.System.FavoriteSQLite;
import calbedex.hostiran.com.calbedex.System.FontSizeSHP;
import calbedex.hostiran.com.calbedex.System.TurboSHP;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {

    /**
     * Replaced on each open call, so every helper acts on the screen that open last returned, not
     * on an earlier one.
     */
    private PostDetailActivity activity;

    @Rule
    public final StandIn standIn = new StandIn();

    private PostDetailActivity open(String id) throws Exception {
        // setup runs create, start and resume, so the views exist on return; the id extra picks
        // which post the screen loads.
        activity = Robolectric.buildActivity(PostDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
        final RecyclerView comments = (RecyclerView) activity.findViewById(R.id.commentrv);
        // Returning only once the comment list has an adapter means the loaded post has reached
        // the views, so callers can assert on it without waiting themselves.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comments.getAdapter() != null;
            }
        });
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void waitForToast(final String text) throws Exception {
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast counts, so an older toast with the same text does not end
                // the wait once a newer one appears; a null toast simply fails equals.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void postShowsItsFieldsRelatedPostsAndComments() throws Exception {
        open("401");
        assertEquals("آموزش طراحی رابط کاربری", text(R.id.txttitle));
        assertEquals("آموزش طراحی رابط کاربری", ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        assertEquals("27 آذر ۱۴۰۵", text(R.id.txtdate));
        assertEquals("501", text(R.id.viewstxt));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewicon).getVisibility());
        // the body's HTML shows as formatted text
        Spanned body = (Spanned) ((TextView) activity.findViewById(R.id.txtdesc)).getText();
        // No literal tag survives in the shown text, and exactly one StyleSpan is found across the
        // whole body.
        assertFalse(body.toString().contains("<strong>"));
        assertEquals(1, body.getSpans(0, body.length(), StyleSpan.class).length);
        // Without turbo mode the full-size image address is kept; turboLoadsTheThumbnail covers
        // the other case.
        assertTrue(activity.thumb.endsWith("/401-full.jpg"));

        activity.findViewById(R.id.sharebtn).performClick();
        // The share button starts a chooser, so the actual share intent is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("آموزش طراحی رابط کاربری", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/?p=401"));

        RecyclerView related = (RecyclerView) activity.findViewById(R.id.relatedrv);
        assertEquals(4, related.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vv).getVisibility());
        // Tapping the related row at index 1 starts a new PostDetailActivity for post 801 instead
        // of changing this screen.
        StandIn.tapRow(related, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("801", next.getStringExtra("id"));

        RecyclerView comments = (RecyclerView) activity.findViewById(R.id.commentrv);
        // At least two comments are required so that the last index differs from the first; the
        // expected author and text belong to the final row.
        assertTrue(comments.getAdapter().getItemCount() >= 2);
        int last = comments.getAdapter().getItemCount() - 1;
        assertEquals("مریم", StandIn.rowText(comments, last, R.id.txtname));
        assertEquals("مطلب بسیار مفیدی بود.", StandIn.rowText(comments, last, R.id.txtdesc).trim());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cccc).getVisibility());
    }

    /** Where the view stands in the collapsing toolbar's coordinates. */
    private Rect inBar(int id) {
        int[] bar = new int[2];
        int[] view = new int[2];
        View v = activity.findViewById(id);
        activity.findViewById(R.id.collapsing_toolbar).getLocationInWindow(bar);
        v.getLocationInWindow(view);
        // Subtracting window positions gives toolbar-relative coordinates: a view at (300, 80) in
        // a bar at (0, 24) gets left 300 and top 56.
        int left = view[0] - bar[0];
        int top = view[1] - bar[1];
        return new Rect(left, top, left + v.getWidth(), top + v.getHeight());
    }

    /** The box of the white pixels (the app bar's title is white) that the collapsing toolbar draws in area. */
    private Rect whiteIn(Rect area) {
        View bar = activity.findViewById(R.id.collapsing_toolbar);
        // The bitmap has the toolbar's size, so area must stay inside it or getPixel throws.
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        Rect box = new Rect();
        for (int y = area.top; y < area.bottom; y++) {
            for (int x = area.left; x < area.right; x++) {
                int c = drawn.getPixel(x, y);
                // Each channel must exceed 0xE0 (224), so near-white antialiased pixels count and
                // grey or coloured ones do not.
                if (Color.red(c) > 0xE0 && Color.green(c) > 0xE0 && Color.blue(c) > 0xE0) {
                    // Rect.union on an empty box just takes the one-pixel rect, so the result
                    // stays empty only if no pixel matched.
                    box.union(x, y, x + 1, y + 1);
                }
            }
        }
        return box;
    }

    /**
     * Native graphics mode makes draw produce real pixels, which whiteIn needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void appBarDrawsTheTitleAndTheShareButtonCoversNoText() throws Exception {
        open("401");
        View bar = activity.findViewById(R.id.collapsing_toolbar);
        Rect share = inBar(R.id.sharebtn);
        Rect back = inBar(R.id.backbtn);
        assertFalse(Rect.intersects(share, inBar(R.id.txttitle)));
        // The expanded title is searched below the back button, and it must be drawn and must stay
        // clear of the share button.
        Rect expanded = whiteIn(new Rect(0, back.bottom, bar.getWidth(), bar.getHeight()));
        assertFalse(expanded.isEmpty());
        assertFalse(Rect.intersects(share, expanded));

        ((AppBarLayout) bar.getParent()).setExpanded(false, false);
        // Collapsing without animation and idling the looper lets the layout update before the
        // next draw.
        ShadowLooper.idleMainLooper();
        // Collapsed, the white title must appear between the back button's right edge and the
        // favourite button's left edge.
        assertFalse(whiteIn(new Rect(back.right, 0, inBar(R.id.fvtbtn).left, bar.getHeight())).isEmpty());
    }

    @Test
    public void postWithoutViewsOrCommentsHidesThem() throws Exception {
        // Post 902 is expected to have no view count and no comments, so the view icon and cccc
        // are gone while vv stays visible.
        open("902");
        assertEquals(View.GONE, activity.findViewById(R.id.viewicon).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cccc).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vv).getVisibility());
    }

    @Test
    public void storedSizesApplyToTitleDateViewsAndBody() throws Exception {
        FontSizeSHP sizes = new FontSizeSHP(RuntimeEnvironment.getApplication());
        // The sizes are stored before open; the title is expected at 22 from the stored 20, while
        // date, views and body keep the stored 16.
        sizes.settitlefont(20);
        sizes.setfont(16);
        open("401");
        // getTextSize returns pixels, so the sp values are scaled by scaledDensity, with 0.01
        // tolerance for float rounding.
        float density = activity.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(22 * density, ((TextView) activity.findViewById(R.id.txttitle)).getTextSize(), 0.01);
        assertEquals(16 * density, ((TextView) activity.findViewById(R.id.txtdate)).getTextSize(), 0.01);
        assertEquals(16 * density, ((TextView) activity.findViewById(R.id.viewstxt)).getTextSize(), 0.01);
        assertEquals(16 * density, ((TextView) activity.findViewById(R.id.txtdesc)).getTextSize(), 0.01);
    }

    @Test
    public void turboLoadsTheThumbnail() throws Exception {
        new TurboSHP(RuntimeEnvironment.getApplication()).setTurbo(true);
        open("401");
        assertTrue(activity.thumb.endsWith("/401-thumbnail.jpg"));
    }

    private int favouriteRows(String id) {
        // Counts the rows for one product_id through a bound parameter, closing the cursor
        // afterwards.
        Cursor cursor = new FavoriteSQLite(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT * FROM FavoriteTable WHERE product_id = ?", new String[]{id});
        int rows = cursor.getCount();
        cursor.close();
        return rows;
    }

    private int favouriteIcon() {
        // The resource the favourite button's background came from tells the marked and unmarked
        // icons apart.
        return shadowOf(activity.findViewById(R.id.fvtbtn).getBackground()).getCreatedFromResId();
    }

    @Test
    public void markingStoresTheFavouriteAndUnmarkingRemovesIt() throws Exception {
        open("703");
        assertEquals(R.drawable.ic_mark, favouriteIcon());
        // Marking stores one row, and the screen finishes and restarts itself with the same id, so
        // the icon is checked on a reopened screen.
        activity.findViewById(R.id.fvtbtn).performClick();
        assertEquals(1, favouriteRows("703"));
        assertTrue(activity.isFinishing());
        Intent reload = shadowOf(activity).getNextStartedActivity();
        assertEquals("703", reload.getStringExtra("id"));

        open("703");
        assertEquals(R.drawable.ic_unmark, favouriteIcon());
        // The stored row is read directly to check that the title and the full-size image address
        // were saved.
        Cursor cursor = new FavoriteSQLite(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT name, image FROM FavoriteTable", null);
        cursor.moveToFirst();
        assertEquals("گالری تصاویر نمایشگاه", cursor.getString(0));
        assertTrue(cursor.getString(1).endsWith("/703-full.jpg"));
        cursor.close();
        // A second click on a favourited post deletes its row, and a fresh screen shows the mark
        // icon again.
        activity.findViewById(R.id.fvtbtn).performClick();
        assertEquals(0, favouriteRows("703"));
        open("703");
        assertEquals(R.drawable.ic_mark, favouriteIcon());
    }

    private void type(int field, String value) {
        ((EditText) activity.eddialog.findViewById(field)).setText(value);
    }

    private CharSequence error(int field) {
        // The EditText sits in a frame inside the TextInputLayout, so two getParent steps reach
        // the layout that holds the error.
        return ((TextInputLayout) ((View) activity.eddialog.findViewById(field).getParent()).getParent()).getError();
    }

    @Test
    public void commentFormValidatesEachFieldAsItIsEdited() throws Exception {
        open("301");
        activity.findViewById(R.id.addcommentbtn).performClick();
        assertTrue(activity.eddialog.isShowing());
        type(R.id.input_name, "ab");
        assertEquals("وارد نمودن نام اجباریست (حداقل 3 کاراکتر)", error(R.id.input_name));
        type(R.id.input_name, "abc");
        assertNull(error(R.id.input_name));
        type(R.id.input_email, "not-an-email");
        assertEquals("لطفا یک ایمیل معتبر وارد کنید", error(R.id.input_email));
        type(R.id.input_email, "a@b.co");
        assertNull(error(R.id.input_email));
        // Three characters still raise the text error, and four clear it.
        type(R.id.input_text, "abc");
        assertEquals("متن پیام حداقل 3 کاراکتر باشد", error(R.id.input_text));
        type(R.id.input_text, "abcd");
        assertNull(error(R.id.input_text));

        // with one field invalid, send goes nowhere
        type(R.id.input_name, "ab");
        // With the name back at two characters, send shows no toast and the dialog stays open.
        activity.eddialog.findViewById(R.id.sendbtn).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(activity.eddialog.isShowing());
    }

    @Test
    public void validCommentIsPostedAndClosesTheDialogAFailureKeepsIt() throws Exception {
        open("302");
        activity.findViewById(R.id.addcommentbtn).performClick();
        type(R.id.input_name, "سارا");
        type(R.id.input_email, "sara@example.com");
        type(R.id.input_text, "نوشته & آزمایشی");

        // With the server property pointed at a port where the send fails, the error toast appears
        // and the dialog stays.
        System.setProperty(AppController.SERVER_PROPERTY, "http://127.0.0.1:1");
        activity.eddialog.findViewById(R.id.sendbtn).performClick();
        waitForToast("خطا در ارسال نظر");
        assertTrue(activity.eddialog.isShowing());

        // After StandIn.start the identical send succeeds and closes the dialog.
        StandIn.start();
        activity.eddialog.findViewById(R.id.sendbtn).performClick();
        waitForToast("نظر شما ارسال شد");
        assertFalse(activity.eddialog.isShowing());

        // Reopening shows exactly the posted comment, with the ampersand intact in its text.
        open("302");
        RecyclerView comments = (RecyclerView) activity.findViewById(R.id.commentrv);
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals("سارا", StandIn.rowText(comments, 0, R.id.txtname));
        assertEquals("نوشته & آزمایشی", StandIn.rowText(comments, 0, R.id.txtdesc).trim());
    }
}
