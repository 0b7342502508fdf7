/*
 * Same data as NewPosts with nothing added; the constructor passes every argument up unchanged.
 */
package calbedex.hostiran.com.calbedex.ListAndAdapters;

public class LevelCategoryDetail extends NewPosts {

    public LevelCategoryDetail(int id, String title, String date, String url) {
        super(id, title, date, url);
    }
}
