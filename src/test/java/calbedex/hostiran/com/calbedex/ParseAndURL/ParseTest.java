/*
 * Checks Parse's JSON-to-list methods against WordPress-shaped JSON built in code. posts(n) builds
 * n posts, each with embedded featured-image sizes. assertPost compares each parsed row field by
 * field with what posts wrote. assertThrows checks that a missing field surfaces as JSONException.
 * The tests pin down three contracts: the design, network and business lists drop the first four
 * posts, the other post lists keep every post, and each list has its own image size.
 */
package calbedex.hostiran.com.calbedex.ParseAndURL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import calbedex.hostiran.com.calbedex.ListAndAdapters.Comment;
import calbedex.hostiran.com.calbedex.ListAndAdapters.LevelCategory;
import calbedex.hostiran.com.calbedex.ListAndAdapters.NewPosts;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class ParseTest {

    /** A WordPress posts array with _embed: post i has id 100 + i and one URL per image size. */
    private static JSONArray posts(int count) throws JSONException {
        JSONArray posts = new JSONArray();
        for (int i = 0; i < count; i++) {
            JSONObject sizes = new JSONObject();
            for (String size : new String[]{"full", "medium", "thumbnail"}) {
                sizes.put(size, new JSONObject().put("source_url", "http://img/" + i + "-" + size));
            }
            JSONObject media = new JSONObject().put("media_details", new JSONObject().put("sizes", sizes));
            // The id is offset by 100 so it never equals the index i, which keeps a row's id apart
            // from its position.
            posts.put(new JSONObject().put("id", 100 + i)
                    .put("title", new JSONObject().put("rendered", "title " + i))
                    .put("parsi_date_post", "date " + i)
                    .put("_embedded", new JSONObject().put("wp:featuredmedia", new JSONArray().put(media))));
        }
        return posts;
    }

    /**
     * The size argument names the image variant the URL must end with; the other fields are fixed
     * by i alone.
     */
    private static void assertPost(NewPosts post, int i, String size) {
        assertEquals(100 + i, post.getId());
        assertEquals("title " + i, post.getTitle());
        assertEquals("date " + i, post.getDate());
        assertEquals("http://img/" + i + "-" + size, post.getUrl());
    }

    @Test
    public void designNetworkAndBusinessSkipTheFirstFourPosts() throws JSONException {
        String ten = posts(10).toString();
        List<? extends NewPosts>[] lists = new List[]{Parse.GetDesignAndDevelopingPost(ten), Parse.GetNetworkPost(ten), Parse.GetBussinessPost(ten)};
        for (List<? extends NewPosts> list : lists) {
            // Ten posts less the first four leaves six: row 0 is post 4 and row 5 is post 9, both
            // with the full-size image.
            assertEquals(6, list.size());
            assertPost(list.get(0), 4, "full");
            assertPost(list.get(5), 9, "full");
        }
        // With exactly four posts nothing is left after the skipped ones, so each of these lists
        // comes back empty instead of throwing.
        String four = posts(4).toString();
        assertEquals(0, Parse.GetDesignAndDevelopingPost(four).size());
        assertEquals(0, Parse.GetNetworkPost(four).size());
        assertEquals(0, Parse.GetBussinessPost(four).size());
    }

    @Test
    public void otherPostListsKeepEveryPostWithTheirImageSize() throws JSONException {
        String three = posts(3).toString();
        // These four parsers keep all three posts in order and use the full-size image.
        List<? extends NewPosts>[] full = new List[]{Parse.GetNewPost(three), Parse.GetReviewPosts(three), Parse.GetMediaPosts(three), Parse.GetRelatedPost(three)};
        for (List<? extends NewPosts> list : full) {
            assertEquals(3, list.size());
            assertPost(list.get(0), 0, "full");
            assertPost(list.get(2), 2, "full");
        }
        // The level-category detail list uses the medium image and search uses the thumbnail;
        // checking one row of each is enough to tell the sizes apart.
        assertPost(Parse.GetLevelCategoryDetailPost(three).get(1), 1, "medium");
        assertPost(Parse.GetSearch(three).get(2), 2, "thumbnail");
        assertTrue(Parse.GetNewPost("[]").isEmpty());
    }

    @Test
    public void categoriesAndComments() throws JSONException {
        // Only id and name are set here, so a category needs nothing more.
        List<LevelCategory> categories = Parse.GetLevelCategory("[{\"id\":4,\"name\":\"a\"},{\"id\":8,\"name\":\"b\"}]");
        assertEquals(2, categories.size());
        assertEquals(8, categories.get(1).getId());
        assertEquals("b", categories.get(1).getName());
        // The content stays as the rendered HTML, tags included.
        List<Comment> comments = Parse.GetComments("[{\"author_name\":\"x\",\"content\":{\"rendered\":\"<p>y</p>\"}}]");
        assertEquals("x", comments.get(0).getAuthorName());
        assertEquals("<p>y</p>", comments.get(0).getContent());
    }

    /**
     * Lets the lambdas below throw the checked JSONException, which Runnable cannot.
     */
    private interface Call {
        void run() throws JSONException;
    }

    /**
     * A normal return reaches fail; any exception other than JSONException propagates and fails
     * the test as well.
     */
    private static void assertThrows(Call call) {
        try {
            call.run();
            fail("no JSONException");
        } catch (JSONException expected) {
            // a missing field fails the whole list
        }
    }

    @Test
    public void aMissingFieldThrows() throws JSONException {
        // Only the last of six posts loses its date, so even the design list, which skips the
        // first four, reaches that post and must throw.
        JSONArray noDate = posts(6);
        noDate.getJSONObject(5).remove("parsi_date_post");
        // The single post keeps its full and thumbnail images but loses medium, the size the
        // detail list reads.
        JSONArray noMedium = posts(1);
        noMedium.getJSONObject(0).getJSONObject("_embedded").getJSONArray("wp:featuredmedia").getJSONObject(0)
                .getJSONObject("media_details").getJSONObject("sizes").remove("medium");
        final String date = noDate.toString();
        final String medium = noMedium.toString();
        assertThrows(() -> Parse.GetNewPost(date));
        assertThrows(() -> Parse.GetDesignAndDevelopingPost(date));
        assertThrows(() -> Parse.GetLevelCategoryDetailPost(medium));
        // A category without a name and a comment without content each fail too.
        assertThrows(() -> Parse.GetLevelCategory("[{\"id\":4}]"));
        assertThrows(() -> Parse.GetComments("[{\"author_name\":\"x\"}]"));
    }
}
