/*
 * Stand-in for ss.com.bannerslider (see Banner): told the position of a tapped slide.
 */
package ss.com.bannerslider.events;

public interface OnBannerClickListener {
    void onClick(int position);
}
