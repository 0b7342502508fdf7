/*
 * A NewPosts subtype that only forwards id, title, date and URL to its superclass.
 */
package calbedex.hostiran.com.calbedex.ListAndAdapters;

public class MediaPosts extends NewPosts {

    public MediaPosts(int id, String title, String date, String url) {
        super(id, title, date, url);
    }
}
