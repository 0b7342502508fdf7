/*
 * Robolectric tests for the favourites screen and the search screen. Favourites are seeded by
 * writing a row straight into FavoriteSQLite's table; the ListView's rows and the opening of a
 * post are then checked, and an empty table shows the not-found text. Search tests type a term,
 * press the button and wait for a new adapter, covering results, an empty answer and a failing
 * server.
 */
package calbedex.hostiran.com.calbedex.MainAndOtherActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import calbedex.hostiran.com.calbedex.R;
import calbedex.hostiran.com.calbedex.StandIn;
import calbedex.hostiran.com.calbedex.System.AppController;
import calbedex.hostiran.com.calbedex.System.FavoriteSQLite;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Favourites and search. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void favouritesListsStoredPostsAndOpensOne() {
        // The name column holds HTML, and the row is expected to show it rendered, so the bold
        // tags vanish from the visible text. The post id is stored as the string "805".
        new FavoriteSQLite(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "INSERT INTO FavoriteTable (name,image,product_id) VALUES(?, ?, ?)", new Object[]{"<b>مطلب</b> ذخیره شده", "http://127.0.0.1:1/x.jpg", "805"});
        FavoritePostsActivity activity = Robolectric.buildActivity(FavoritePostsActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.notfoundtxt).getVisibility());
        ListView list = (ListView) activity.findViewById(R.id.lv);
        assertEquals(1, list.getAdapter().getCount());
        // Builds row 0 directly from the adapter, so no layout pass is needed before reading it.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("مطلب ذخیره شده", ((TextView) row.findViewById(R.id.txtname)).getText().toString());
        row.findViewById(R.id.cv).performClick();
        // The started intent is read from the application's shadow rather than the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("805", next.getStringExtra("id"));
        activity.findViewById(R.id.backbtn).performClick();
        // The back button only has to put the activity into the finishing state.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFavouritesShowTheNotFoundText() {
        FavoritePostsActivity activity = Robolectric.buildActivity(FavoritePostsActivity.class).setup().get();
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notfoundtxt).getVisibility());
    }

    private static RecyclerView search(SearchActivity activity, String term) throws Exception {
        final RecyclerView results = (RecyclerView) activity.findViewById(R.id.searchrv);
        // Remembered so the wait ends once a different adapter object is installed. Comparing
        // identity rather than row count lets a zero-result answer end the wait too, since
        // GetSearch installs a new adapter after each successful parse.
        final RecyclerView.Adapter<?> before = results.getAdapter();
        ((EditText) activity.findViewById(R.id.searchtxt)).setText(term);
        activity.findViewById(R.id.searchbtn).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.getAdapter() != before;
            }
        });
        return results;
    }

    @Test
    public void searchListsMatchingPostsAndOpensOne() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView results = search(activity, "android");
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals("بررسی گوشی Android جدید", StandIn.rowText(results, 0, R.id.txttitle));
        // Search results use thumbnail images, and row 1 is post 402.
        assertTrue(activity.searchlist.get(1).getUrl().endsWith("/402-thumbnail.jpg"));
        StandIn.tapRow(results, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("402", next.getStringExtra("id"));

        // A second search on the same screen replaces the adapter again, this time with no rows.
        assertEquals(0, search(activity, "nothing matches this").getAdapter().getItemCount());
    }

    @Test
    public void searchShowsTheErrorToastWhenTheServerFails() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Set after the screen is built. This works because the queue's rewriter reads the
        // property on every request, so the search request goes to this failing local address.
        System.setProperty(AppController.SERVER_PROPERTY, "http://127.0.0.1:1");
        ((EditText) activity.findViewById(R.id.searchtxt)).setText("android");
        activity.findViewById(R.id.searchbtn).performClick();
        // No answer arrives, so the toast comes from the request's error listener; the wait ends
        // once that text appears.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "متاسفانه مشکلی پیش آمده، لطفا بعدا مراجعه کنید".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
