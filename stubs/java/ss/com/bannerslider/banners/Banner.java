/*
 * Stand-in for the banner slider library ss.com.bannerslider, which no registry here serves: one
 * slide of a BannerSlider.
 */
package ss.com.bannerslider.banners;

public abstract class Banner {
}
