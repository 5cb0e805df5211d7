/* Stand-in for XPopup's PositionPopupView (com.lxj.xpopup): not served here. Content at the top of the screen. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class PositionPopupView extends BasePopupView {
    protected FrameLayout positionPopupContainer;

    public PositionPopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(SHADOW);
        positionPopupContainer = newContainer();
        addView(positionPopupContainer, wrap(Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addInnerContent(positionPopupContainer);
    }
}
