/* Stand-in for BGABanner's BGALocalImageSize (cn.bingoogolapple.bgabanner): the served 2.1.7 lacks it. */
package cn.bingoogolapple.bgabanner;

/** The bounds local banner images are decoded within, in pixels. */
public class BGALocalImageSize {

    final int maxWidth;
    final int maxHeight;
    final float minWidth;
    final float minHeight;

    public BGALocalImageSize(int maxWidth, int maxHeight, float minWidth, float minHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }
}
