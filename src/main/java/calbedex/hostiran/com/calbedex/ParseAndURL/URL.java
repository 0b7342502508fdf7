/*
 * Holds the request addresses the app uses, each built by prefixing BaseURL to a REST path under
 * wp-json/wp/v2. Some are complete requests with fixed category ids and page sizes. Those ending
 * in "=" or "/" need an id or search term appended by the caller.
 */
package calbedex.hostiran.com.calbedex.ParseAndURL;

public class URL {

    public static final String BaseURL = "https://news-site.example/";

    public static final String CheckUpdate = BaseURL + "wp-json/wp/v2/android";
    public static final String GetAds = BaseURL + "wp-json/wp/v2/androidads";

    public static final String GetLevelOneCat = BaseURL + "wp-json/wp/v2/categories?include=4,8,9,3,7";
    /**
     * The caller appends a parent category id to get its child categories.
     */
    public static final String GetLevelTwoCat = BaseURL + "wp-json/wp/v2/categories?parent=";
    public static final String GetPostDetail = BaseURL + "wp-json/wp/v2/posts/";
    public static final String GetRelatedPosts = BaseURL + "wp-json/wp/v2/posts?categories=2&_embed&per_page=4";
    public static final String Search = BaseURL + "wp-json/wp/v2/posts?search=";



    /**
     * These six are not final, so they can be reassigned at run time. _embed makes the response
     * include the media that Parse reads image URLs from.
     */
    public static String GetNewPosts = BaseURL + "wp-json/wp/v2/posts?_embed&per_page=4";
    public static String GetDesignAndDevelopingPosts = BaseURL + "wp-json/wp/v2/posts?categories=4&_embed&per_page=10";
    public static String GetNetworkPosts = BaseURL + "wp-json/wp/v2/posts?categories=8&_embed&per_page=10";
    public static String GetBussinessPosts = BaseURL + "wp-json/wp/v2/posts?categories=9&_embed&per_page=10";
    public static String GetReviewPosts = BaseURL + "wp-json/wp/v2/posts?categories=3&_embed&per_page=2";
    public static String GetMediaPosts = BaseURL + "wp-json/wp/v2/posts?categories=7&_embed&per_page=4";

    /**
     * Both detail constants are the same string; the caller appends a category id.
     */
    public static final String GetLevelOneCatDetail = BaseURL + "wp-json/wp/v2/posts?categories=";
    public static final String GetLevelTwoCatDetail = BaseURL + "wp-json/wp/v2/posts?categories=";


    // Comments
    public static final String GetComment = BaseURL + "wp-json/wp/v2/comments?post=";


}
