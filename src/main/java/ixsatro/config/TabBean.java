/*
 * A mutable holder of public tab settings whose only behavior is toString. Most integers start at
 * -1 and tabColor at -2, starting values that nothing in this class interprets. tabOrientation
 * starts at 2, the value that TabConfigBuilder.setVertical maps to vertical. autoScale starts off
 * with scaleFactor 1, and isAutoScroll and tabWidthEqualsText start true.
 */
package ixsatro.config;

import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

/**
 * 配置
 */
public class TabBean {
    public  int  tabType = -1;

    /**
     * Starts at -2 rather than -1, matching the starting values of TabConfigBuilder's color
     * fields.
     */
    public int tabColor = -2;
    /*tab 的宽高*/
    public int  tabWidth = -1;
    public int  tabHeight = -1;

    /*圆角矩形*/
    public int tabRoundSize = -1;
    /*其余边距*/
    public int tabMarginLeft = -1;
    public int tabMarginTop = -1;
    public int tabMarginRight = -1;
    public int tabMarginBottom = -1;
    /*点击动画时间*/
    public int tabClickAnimTime = -1;
    /*自定义tablayout*/
    public  int tabItemRes = -1;
    //tab自动扩大
    public boolean autoScale = false;
    public float scaleFactor = 1f;
    /*tab的方向*/
    public int tabOrientation = 2;
    /**
     * Starts at -1, unlike tabOrientation, which starts at 2.
     */
    public int actionOrientation = -1;
    /*自定义是否自动滚动*/
    public boolean isAutoScroll = true;
    /*左右显示数量*/
    public int visualCount = -1;
    /*tab宽度是否随着内容宽度变化*/
    public boolean tabWidthEqualsText = true;
    /*文字类型*/
    public int textType = 1;

    /*图片的宽度*/
    @ColorInt
    public int tabIconWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
    /*图片的高度*/
    @ColorInt
    public int tabIconHeight = LinearLayout.LayoutParams.WRAP_CONTENT;

    @Override
    public String toString() {
        // Lists every field in declaration order except tabIconWidth and tabIconHeight.
        return "TabBean{" +
                "tabType=" + tabType +
                ", tabColor=" + tabColor +
                ", tabWidth=" + tabWidth +
                ", tabHeight=" + tabHeight +
                ", tabRoundSize=" + tabRoundSize +
                ", tabMarginLeft=" + tabMarginLeft +
                ", tabMarginTop=" + tabMarginTop +
                ", tabMarginRight=" + tabMarginRight +
                ", tabMarginBottom=" + tabMarginBottom +
                ", tabClickAnimTime=" + tabClickAnimTime +
                ", tabItemRes=" + tabItemRes +
                ", autoScale=" + autoScale +
                ", scaleFactor=" + scaleFactor +
                ", tabOrientation=" + tabOrientation +
                ", actionOrientation=" + actionOrientation +
                ", isAutoScroll=" + isAutoScroll +
                ", visualCount=" + visualCount +
                ", tabWidthEqualsText=" + tabWidthEqualsText +
                ", textType=" + textType +
                '}';
    }
}
