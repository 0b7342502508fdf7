/*
 * Converts JSON text from the site's post, category and comment endpoints into lists of item
 * objects, with one static method per list type. Each method parses the whole text as a JSON
 * array, walks it in order and reads fixed keys from each element, so the result keeps the array's
 * order. The post parsers share one shape: id, rendered title, Persian date and a featured-image
 * URL taken from the embedded media. They differ only in which image size they read and whether
 * they skip the first four elements. A missing key or a wrong type raises JSONException from
 * org.json, so the caller never gets a partial list.
 */
package calbedex.hostiran.com.calbedex.ParseAndURL;

import calbedex.hostiran.com.calbedex.ListAndAdapters.BussinessPosts;
import calbedex.hostiran.com.calbedex.ListAndAdapters.Comment;
import calbedex.hostiran.com.calbedex.ListAndAdapters.DesignAndDeveloping;
import calbedex.hostiran.com.calbedex.ListAndAdapters.LevelCategory;
import calbedex.hostiran.com.calbedex.ListAndAdapters.LevelCategoryDetail;
import calbedex.hostiran.com.calbedex.ListAndAdapters.MediaPosts;
import calbedex.hostiran.com.calbedex.ListAndAdapters.Network;
import calbedex.hostiran.com.calbedex.ListAndAdapters.NewPosts;
import calbedex.hostiran.com.calbedex.ListAndAdapters.Related;
import calbedex.hostiran.com.calbedex.ListAndAdapters.ReviewPosts;
import calbedex.hostiran.com.calbedex.ListAndAdapters.Search;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parse {

    /**
     * Key names read by the parse methods; featuredmedia is the namespaced key inside _embedded
     * that holds the array of attached media.
     */
    public static final String id = "id";
    public static final String title = "title";
    public static final String rendered = "rendered";
    public static final String date = "date";
    public static final String parsi_date_post = "parsi_date_post";
    public static final String _embedded = "_embedded";
    public static final String featuredmedia = "wp:featuredmedia";
    public static final String media_details = "media_details";
    public static final String sizes = "sizes";
    public static final String full = "full";
    public static final String source_url = "source_url";
    public static final String url = "url";
    public static final String images = "images";
    public static final String thumbnail_images = "thumbnail_images";
    public static final String wp_review_small = "wp_review_small";
    public static final String medium = "medium";
    public static final String thumbnail = "thumbnail";
    public static final String content = "content";
    public static final String name = "name";
    public static final String author_name = "author_name";

    /**
     * Reads every element from index 0, so the text "[]" gives an empty list. Each NewPosts is
     * built from id, title.rendered, parsi_date_post and the full-size featured image URL.
     */
    public static List<NewPosts> GetNewPost(String jsonData) throws JSONException
    {
        List<NewPosts> lst_newposts = new ArrayList<NewPosts>();

        // The constructor throws JSONException unless the text is a JSON array, so text starting
        // with '{' fails here before any item is built.
        JSONArray JARR = new JSONArray(jsonData);

        for(int i = 0; i < JARR.length(); i++)
        {
            JSONObject JOBJ = JARR.getJSONObject(i);

            // getInt throws if id is missing or cannot be read as a number, and the lookups below
            // likewise throw on a missing key, which aborts the whole method.
            int Id = JOBJ.getInt(id);
            JSONObject titleobj = JOBJ.getJSONObject(title);
            String Title = titleobj.getString(rendered);

            String ParsiDate = JOBJ.getString(parsi_date_post);

            // The path walked is _embedded, then wp:featuredmedia[0], then
            // media_details.sizes.full, then source_url. Only the first media entry is used. A
            // post with no embedded media, an empty media array or no "full" size entry makes this
            // line throw.
            JSONObject fullobj = JOBJ.getJSONObject(_embedded).getJSONArray(featuredmedia).getJSONObject(0).getJSONObject(media_details).getJSONObject(sizes).getJSONObject(full);
            String ImgUrl = fullobj.getString(source_url);

            lst_newposts.add(new NewPosts(Id, Title, ParsiDate, ImgUrl));

        }

        return lst_newposts;

    }

    /**
     * Works like GetNewPost but starts at index 4 and builds DesignAndDeveloping items. For a
     * 10-element array it returns the 6 items at indexes 4 to 9. For 4 or fewer elements it
     * returns an empty list without reading any keys.
     */
    public static List<DesignAndDeveloping> GetDesignAndDevelopingPost(String jsonData) throws JSONException
    {
        List<DesignAndDeveloping> lst_designanddeveloping = new ArrayList<DesignAndDeveloping>();

        JSONArray JARR = new JSONArray(jsonData);

        // Elements 0 to 3 are only parsed as JSON by the constructor and never have their keys
        // read, so they may lack a title or media without causing an exception.
        for(int i = 4; i < JARR.length(); i++)   // skip the first 4 posts
        {
            JSONObject JOBJ = JARR.getJSONObject(i);

            int Id = JOBJ.getInt(id);
            JSONObject titleobj = JOBJ.getJSONObject(title);
            String Title = titleobj.getString(rendered);

            String ParsiDate = JOBJ.getString(parsi_date_post);

            JSONObject fullobj = JOBJ.getJSONObject(_embedded).getJSONArray(featuredmedia).getJSONObject(0).getJSONObject(media_details).getJSONObject(sizes).getJSONObject(full);
            String ImgUrl = fullobj.getString(source_url);

            lst_designanddeveloping.add(new DesignAndDeveloping(Id, Title, ParsiDate, ImgUrl));

        }

        return lst_designanddeveloping;

    }

    /**
     * Same as GetDesignAndDevelopingPost apart from building Network items, so the result size is
     * max(0, length - 4).
     */
    public static List<Network> GetNetworkPost(String jsonData) throws JSONException
    {
        List<Network> lst_network = new ArrayList<Network>();

        JSONArray JARR = new JSONArray(jsonData);

        for(int i = 4; i < JARR.length(); i++) // skip the first 4 posts
        {
            JSONObject JOBJ = JARR.getJSONObject(i);

            int Id = JOBJ.getInt(id);
            JSONObject titleobj = JOBJ.getJSONObject(title);
            String Title = titleobj.getString(rendered);

            String ParsiDate = JOBJ.getString(parsi_date_post);

            JSONObject fullobj = JOBJ.getJSONObject(_embedded).getJSONArray(featuredmedia).getJSONObject(0).getJSONObject(media_details).getJSONObject(sizes).getJSONObject(full);

            String ImgUrl = fullobj.getString(source_url);

            lst_network.add(new Network(Id, Title, ParsiDate, ImgUrl));

        }

        return lst_network;

    }

    /**
     * Reads every element from index 0 and uses the full-size image to build ReviewPosts; a
     * 2-element array yields 2 items.
     */
    public static List<ReviewPosts> GetReviewPosts(String jsonData) throws JSONException
    {
        List<ReviewPosts> lst_reviewposts = new ArrayList<ReviewPosts>();

        JSONArray JARR = new JSONArray(jsonData);

        for(int i = 0; i < JARR.length(); i++)
        {
            JSONObject JOBJ = JARR.getJSONObject(i);

            int Id = JOBJ.getInt(id);
            JSONObject titleobj = JOBJ.getJSONObject(title);
            String Title = titleobj.getString(rendered);

            String ParsiDate = JOBJ.getString(parsi_date_post);

            JSONObject fullobj = JOBJ.getJSONObject(_embedded).getJSONArray(featuredmedia).getJSONObject(0).getJSONObject(media_details).getJSONObject(sizes).getJSONObject(full);
            String ImgUrl = fullobj.getString(source_url);

            lst_reviewposts.add(new ReviewPosts(Id, Title, ParsiDate, ImgUrl));

        }

        return lst_reviewposts;

    }

    /**
     * Skips indexes 0 to 3 in the same way as GetNetworkPost and builds BussinessPosts; an array
     * of 7 elements yields the posts at indexes 4, 5 and 6.
     */
    public static List<BussinessPosts> GetBussinessPost(String jsonData) throws JSONException
    {
        List<BussinessPosts> lst_bussiness = new ArrayList<BussinessPosts>();

        JSONArray JARR = new JSONArray(jsonData);

        for(int i = 4; i < JARR.length(); i++) // skip the first 4 posts
        {
            JSONObject JOBJ = JARR.getJSONObject(i);

            int Id = JOBJ.getInt(id);
            JSONObject titleobj = JOBJ.getJSONObject(title);
            String Title = titleobj.getString(rendered);

            String ParsiDate = JOBJ.getString(parsi_date_post);

            JSONObject fullobj = JOBJ.getJSONObject(_embedded).getJSONArray(featuredmedia).getJSONObject(0).getJSONObject(media_details).getJSONObject(sizes).getJSONObject(full);
            String ImgUrl = fullobj.getString(source_url);

            lst_bussiness.add(new BussinessPosts(Id, Title, ParsiDate, ImgUrl));

        }

        return lst_bussiness;

    }

    /**
     * Reads every element with its full-size image and builds MediaPosts in array order.
     */
    public static List<MediaPosts> GetMediaPosts(String jsonData) throws JSONException
    {
        List<MediaPosts> lst_mediaposts = new ArrayList<MediaPosts>();

        JSONArray JARR = new JSONArray(jsonData);

        for(int i = 0; i < JARR.length(); i++)
        {
            JSONObject JOBJ = JARR.getJSONObject(i);

            int Id = JOBJ.getInt(id);
            JSONObject titleobj = JOBJ.getJSONObject(title);
            String Title = titleobj.getString(rendered);

            String ParsiDate = JOBJ.getString(parsi_date_post);

            JSONObject fullobj = JOBJ.getJSONObject(_embedded).getJSONArray(featuredmedia).getJSONObject(0).getJSONObject(media_details).getJSONObject(sizes).getJSONObject(full);
            String ImgUrl = fullobj.getString(source_url);

            lst_mediaposts.add(new MediaPosts(Id, Title, ParsiDate, ImgUrl));

        }

        return lst_mediaposts;

    }


    /**
     * Parses category elements rather than posts. Only id and name are read, so no embedded media
     * are needed and nothing here depends on a featured image.
     */
    public static List<LevelCategory> GetLevelCategory(String jsonData) throws JSONException
    {
        List<LevelCategory> lst_cat = new ArrayList<LevelCategory>();

        JSONArray JARR = new JSONArray(jsonData);

        for(int i = 0; i < JARR.length(); i++)
        {
            JSONObject JOBJ = JARR.getJSONObject(i);

            int Id = JOBJ.getInt(id);
            String Name = JOBJ.getString(name);

            lst_cat.add(new LevelCategory(Id, Name));
        }

        return lst_cat;

    }

    /**
     * Reads every element like GetNewPost but takes the image from the "medium" size entry to
     * build LevelCategoryDetail items.
     */
    public static List<LevelCategoryDetail> GetLevelCategoryDetailPost(String jsonData) throws JSONException
    {
        List<LevelCategoryDetail> lst_lvlonedetail = new ArrayList<LevelCategoryDetail>();

        JSONArray JARR = new JSONArray(jsonData);

        for(int i = 0; i < JARR.length(); i++)
        {
            JSONObject JOBJ = JARR.getJSONObject(i);

            int Id = JOBJ.getInt(id);
            JSONObject titleobj = JOBJ.getJSONObject(title);
            String Title = titleobj.getString(rendered);

            String ParsiDate = JOBJ.getString(parsi_date_post);

            // A post whose media lacks a "medium" size throws here, even when a "full" size
            // exists.
            JSONObject fullobj = JOBJ.getJSONObject(_embedded).getJSONArray(featuredmedia).getJSONObject(0).getJSONObject(media_details).getJSONObject(sizes).getJSONObject(medium);
            String ImgUrl = fullobj.getString(source_url);


            lst_lvlonedetail.add(new LevelCategoryDetail(Id, Title, ParsiDate, ImgUrl));

        }

        return lst_lvlonedetail;

    }

    /**
     * Uses the same post shape as the other parsers but reads the "thumbnail" size for each
     * result. Every element must carry embedded media with that size, or the lookup throws and no
     * results are returned.
     */
    public static List<Search> GetSearch(String jsonData) throws JSONException
    {
        List<Search> lst_search = new ArrayList<Search>();

        JSONArray JARR = new JSONArray(jsonData);

        for(int i = 0; i < JARR.length(); i++)
        {
            JSONObject JOBJ = JARR.getJSONObject(i);

            int Id = JOBJ.getInt(id);
            JSONObject titleobj = JOBJ.getJSONObject(title);
            String Title = titleobj.getString(rendered);

            String ParsiDate = JOBJ.getString(parsi_date_post);

            JSONObject fullobj = JOBJ.getJSONObject(_embedded).getJSONArray(featuredmedia).getJSONObject(0).getJSONObject(media_details).getJSONObject(sizes).getJSONObject(thumbnail);
            String ImgUrl = fullobj.getString(source_url);

            lst_search.add(new Search(Id, Title, ParsiDate, ImgUrl));

        }

        return lst_search;

    }

    /**
     * Reads every element with its full-size image into Related items, in array order.
     */
    public static List<Related> GetRelatedPost(String jsonData) throws JSONException
    {
        List<Related> lst_rel = new ArrayList<Related>();

        JSONArray JARR = new JSONArray(jsonData);

        for(int i = 0; i < JARR.length(); i++)
        {
            JSONObject JOBJ = JARR.getJSONObject(i);

            int Id = JOBJ.getInt(id);
            JSONObject titleobj = JOBJ.getJSONObject(title);
            String Title = titleobj.getString(rendered);

            String ParsiDate = JOBJ.getString(parsi_date_post);

            JSONObject fullobj = JOBJ.getJSONObject(_embedded).getJSONArray(featuredmedia).getJSONObject(0).getJSONObject(media_details).getJSONObject(sizes).getJSONObject(full);
            String ImgUrl = fullobj.getString(source_url);

            lst_rel.add(new Related(Id, Title, ParsiDate, ImgUrl));

        }

        return lst_rel;

    }

    /**
     * Parses comment elements: only author_name and content.rendered are read, with no id, date or
     * media. The rendered content string goes to Comment unchanged, including any markup it holds.
     */
    public static List<Comment> GetComments(String jsonData) throws JSONException
    {
        List<Comment> lst_co = new ArrayList<Comment>();

        JSONArray JARR = new JSONArray(jsonData);

        for(int i = 0; i < JARR.length(); i++)
        {
            JSONObject JOBJ = JARR.getJSONObject(i);

            // Both keys must exist on every comment, or JSONException ends the parse.
            String AuthorName = JOBJ.getString(author_name);
            JSONObject con = JOBJ.getJSONObject(content);
            String Content = con.getString(rendered);


            lst_co.add(new Comment(AuthorName, Content));

        }

        return lst_co;

    }
}
