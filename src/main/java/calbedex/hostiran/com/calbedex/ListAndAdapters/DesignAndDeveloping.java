/*
 * Adds no fields or behaviour to NewPosts; its constructor only forwards all four values.
 */
package calbedex.hostiran.com.calbedex.ListAndAdapters;

public class DesignAndDeveloping extends NewPosts {

    public DesignAndDeveloping(int id, String title, String date, String url) {
        super(id, title, date, url);
    }
}
