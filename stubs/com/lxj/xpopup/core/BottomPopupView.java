/* Stand-in for XPopup's BottomPopupView (com.lxj.xpopup): not served here. Content at the bottom over a shadow. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class BottomPopupView extends BasePopupView {
    protected FrameLayout bottomPopupContainer;

    public BottomPopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(SHADOW);
        bottomPopupContainer = newContainer();
        addView(bottomPopupContainer, fullWidth(Gravity.BOTTOM));
        addInnerContent(bottomPopupContainer);
    }
}
