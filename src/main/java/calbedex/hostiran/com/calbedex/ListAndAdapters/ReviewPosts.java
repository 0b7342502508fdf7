/*
 * Carries exactly the NewPosts data; its constructor just calls super with the same four values.
 */
package calbedex.hostiran.com.calbedex.ListAndAdapters;

public class ReviewPosts extends NewPosts {

    public ReviewPosts(int id, String title, String date, String url) {
        super(id, title, date, url);
    }
}
