/* Stand-in for XPopup's CenterPopupView (com.lxj.xpopup): not served here. Content centred over a shadow. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {
    protected FrameLayout centerPopupContainer;

    public CenterPopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(SHADOW);
        centerPopupContainer = newContainer();
        addView(centerPopupContainer, wrap(Gravity.CENTER));
        addInnerContent(centerPopupContainer);
    }
}
