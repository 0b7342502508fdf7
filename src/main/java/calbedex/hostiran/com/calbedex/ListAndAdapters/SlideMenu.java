package calbedex.hostiran.com.calbedex.ListAndAdapters;

/**
 * One row of the slide menu: its title and icon resource.
 */
public class SlideMenu {
    private String title;
    private int icon;

    public SlideMenu(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
