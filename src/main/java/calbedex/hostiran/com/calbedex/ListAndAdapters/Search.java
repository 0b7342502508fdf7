/*
 * A NewPosts subtype with no additions; SearchActivity fills its result list with these.
 */
package calbedex.hostiran.com.calbedex.ListAndAdapters;

public class Search extends NewPosts {

    public Search(int id, String title, String date, String url) {
        super(id, title, date, url);
    }
}
