package calbedex.hostiran.com.calbedex.ListAndAdapters;

/**
 * One post as the lists show it: id, rendered title, the parsi_date_post string and an image URL.
 * The other post models are the same item in another section.
 */
public class NewPosts {
    private int id;
    private String title;
    private String date;
    private String url;

    public NewPosts(int id, String title, String date, String url) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }
}
