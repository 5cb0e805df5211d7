/*
 * Plain public tab fields with starting values and no methods; tabRoundSize starts at -2 and the
 * other sizes at -1.
 */
package ixsatro.config;

/**
 * 配置通用
 */
public class TabDefaults {
    public int tabType = 1;
    public boolean enabled = true;
    public  int  tabWidth = -1;
    public  int  tabHeight = -1;

    public int tabRoundSize = -2;
    public int tabMargin = -1;

}
