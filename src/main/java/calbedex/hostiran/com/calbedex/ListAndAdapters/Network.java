/*
 * Adds nothing to NewPosts beyond a separate type; the constructor forwards all four values.
 */
package calbedex.hostiran.com.calbedex.ListAndAdapters;

public class Network extends NewPosts {

    public Network(int id, String title, String date, String url) {
        super(id, title, date, url);
    }
}
