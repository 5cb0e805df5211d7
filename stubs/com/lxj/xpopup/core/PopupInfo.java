/* Stand-in for XPopup's PopupInfo (com.lxj.xpopup): not served here. Options set by XPopup.Builder. */
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public boolean isDestroyOnDismiss = false;
    public Boolean autoOpenSoftInput = false;
    public Boolean hasStatusBarShadow = false;
    public boolean isDarkTheme = false;
    public boolean isViewMode = false;
    public int maxHeight;
    public android.view.View atView;
    public int popupWidth;
    public boolean hasNavigationBar = true;
    public boolean hasShadowBg = true;
    public boolean isClickThrough = false;
    public boolean isRequestFocus = true;
    public boolean positionByWindowCenter = false;
    public PopupAnimation popupAnimation;
    public XPopupCallback xPopupCallback;
}
