/* Stand-in for XPopup's OnImageViewerLongPressListener (com.lxj.xpopup): not served here. */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface OnImageViewerLongPressListener {
    void onLongPressed(BasePopupView popupView, int position);
}
