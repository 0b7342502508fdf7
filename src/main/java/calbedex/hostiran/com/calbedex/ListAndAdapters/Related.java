/*
 * A plain NewPosts subtype: no new state, and the constructor hands every argument to the
 * superclass.
 */
package calbedex.hostiran.com.calbedex.ListAndAdapters;

public class Related extends NewPosts {

    public Related(int id, String title, String date, String url) {
        super(id, title, date, url);
    }
}
