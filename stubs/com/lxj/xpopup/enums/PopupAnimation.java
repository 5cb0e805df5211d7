/* Stand-in for XPopup's PopupAnimation (com.lxj.xpopup): not served here. */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter,
    TranslateFromTop,
    TranslateFromBottom
}
