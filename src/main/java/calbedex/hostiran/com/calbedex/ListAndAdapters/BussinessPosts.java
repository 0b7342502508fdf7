/*
 * A NewPosts subclass that adds nothing: its constructor passes all four values straight up.
 */
package calbedex.hostiran.com.calbedex.ListAndAdapters;

public class BussinessPosts extends NewPosts {

    public BussinessPosts(int id, String title, String date, String url) {
        super(id, title, date, url);
    }
}
