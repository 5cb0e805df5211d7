/*
 * Tab settings are collected through chained TabConfigBuilder setters, and build wraps them in a
 * TabConfig. The config's getters read them back through static accessors on the builder.
 * TabConfig holds the builder itself, not a copy, so setters called on the builder after build
 * change what the config reports. build rejects a builder that holds both a ViewPager and a
 * ViewPager2. Builder is the same builder under a second name.
 */
package ixsatro.config;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.IdRes;
import androidx.annotation.ColorInt;

/**
 * tab的配置类
 */
public class TabConfig {
    /**
     * The only state here, shared with whoever still holds the builder.
     */
    private TabConfigBuilder builder;

    /**
     * Private, so instances come only from TabConfigBuilder.build, which never passes null.
     */
    private TabConfig(TabConfigBuilder builder) {
        this.builder = builder;
    }

    public TabConfigBuilder getBuilder() {
        return builder;
    }

    /**
     * 是否为竖直tab
     */
    public boolean isVertical() {
        return TabConfigBuilder.isVertical(builder);
    }

    public int getVisibleCount(){
        return TabConfigBuilder.getVisibleCount(builder);
    }

    public ViewPager2 getViewPager2() {
        return TabConfigBuilder.getViewPager2(builder);
    }
    /**
     * 默认选中的位置
     */
    public int getDefaultPos() {
        return TabConfigBuilder.getDefaultPos(builder);
    }

    /**
     * 未选中的颜色
     */
    public int getUnSelectColor() {
        return TabConfigBuilder.getUnSelectColor(builder);
    }

    /**
     * 选中的颜色
     */
    public int getSelectedColor() {
        return TabConfigBuilder.getSelectedColor(builder);
    }

    public int getTextId() {
        return TabConfigBuilder.getTextId(builder);
    }

    public ViewPager getViewPager(){
        return TabConfigBuilder.getViewPager(builder);
    }

    /**
     * 自定义额外的配置的
     */
    public TabExtras getTabExtras() {
        return TabConfigBuilder.getTabExtras(builder);
    }

    @Override
    public String toString() {
        // Shows only the builder's text, which leaves out tabExtras and vertical.
        return "TabConfig{" +
                "builder=" + builder.toString() +
                '}';
    }

    public static class TabConfigBuilder {
        /**
         * Unset markers until a setter runs: textId -1, both colors -2, visibleCount -1,
         * defaultPos 0 and vertical false.
         */
        private int textId = -1;
        private int unSelectColor = -2;
        private int selectedColor = -2;
        private TabExtras tabExtras;
        private ViewPager viewPager;
        private ViewPager2 viewPager2;
        private int defaultPos;
        private int visibleCount = -1;
        /**
         * 是否为竖直排列
         */
        private boolean vertical;

        /**
         * The static accessors take the builder explicitly and throw NullPointerException when it
         * is null.
         */
        public static boolean isVertical(TabConfigBuilder builder){
            return builder.vertical;
        }

        public static int getVisibleCount(TabConfigBuilder builder) {
            return builder.visibleCount;
        }

        public static ViewPager2 getViewPager2(TabConfigBuilder builder) {
            return builder.viewPager2;
        }

        public static int getDefaultPos(TabConfigBuilder builder) {
            return builder.defaultPos;
        }

        public static ViewPager getViewPager(TabConfigBuilder builder){
            return builder.viewPager;
        }
        public static int getTextId(TabConfigBuilder builder) {
            return builder.textId;
        }

        public static int getUnSelectColor(TabConfigBuilder builder) {
            return builder.unSelectColor;
        }

        public static int getSelectedColor(TabConfigBuilder builder) {
            return builder.selectedColor;
        }

        public static TabExtras getTabExtras(TabConfigBuilder builder) {
            return builder.tabExtras;
        }

        public TabConfigBuilder setDefaultPos(int defaultPos) {
            this.defaultPos = defaultPos;
            return this;
        }

        /**
         * 设置tab布局方向
         */
        public TabConfigBuilder setVertical(int orientation) {
            // Only the value 2 means vertical: setVertical(2) gives true, while 0, 1 or any other
            // int gives false.
            this.vertical = orientation == 2 ? true : false;
            return this;
        }

        public TabConfigBuilder setViewPager2(ViewPager2 viewPager2) {
            this.viewPager2 = viewPager2;
            return this;
        }

        public TabConfigBuilder setVisibleCount(int visibleCount) {
            this.visibleCount = visibleCount;
            return this;
        }

        /**
         * Setting this and a ViewPager2 on the same builder makes build throw.
         */
        public TabConfigBuilder setViewPager(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        /** The form the screens with a ViewPager2 call. */
        public TabConfigBuilder setViewPager(ViewPager2 viewPager2) {
            // Same effect as setViewPager2; the argument's static type picks the overload, so
            // passing a bare null to setViewPager does not compile without a cast.
            return setViewPager2(viewPager2);
        }

        public TabConfigBuilder setSelectedColor(@ColorInt int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        public TabConfigBuilder setUnSelectColor(@ColorInt int unSelectColor) {
            this.unSelectColor = unSelectColor;
            return this;
        }

        public TabConfigBuilder setTextId(@IdRes int textId) {
            this.textId = textId;
            return this;
        }

        public TabConfigBuilder setTabExtras(TabExtras tabExtras) {
            this.tabExtras = tabExtras;
            return this;
        }

        public TabConfig build(){
            // Checked only here; one pager alone, or neither, passes.
            if (viewPager2 != null && viewPager != null) {
                throw new IllegalArgumentException("you cannot set ViewPager and ViewPager2");
            }
            // Wraps this builder itself, so configs built twice from one builder share its state.
            return new TabConfig(this);
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "textId=" + textId +
                    ", unSelectColor=" + unSelectColor +
                    ", defaultPos=" + defaultPos +
                    ", selectedColor=" + selectedColor +
                    ", viewPager=" + viewPager +
                    ", viewpager2=" + viewPager2 +
                    ", visibleCount=" + visibleCount +
                    '}';
        }
    }

    /**
     * The name the screens build a config with: the same builder as TabConfigBuilder.
     */
    public static class Builder extends TabConfigBuilder {

        /** The screens hand their ViewPager2 under this name. */
        public TabConfigBuilder setViewPager(ViewPager2 viewPager2) {
            // Same body as the inherited overload; every setter still returns TabConfigBuilder, so
            // a chain after this call no longer has the Builder type.
            return setViewPager2(viewPager2);
        }
    }
}
