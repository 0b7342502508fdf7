package calbedex.hostiran.com.calbedex.ListAndAdapters;

/**
 * One comment: the author's name and the rendered HTML text.
 */
public class Comment {
    private String authorName;
    private String content;

    public Comment(String authorName, String content) {
        this.authorName = authorName;
        this.content = content;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getContent() {
        return content;
    }
}
