/* Stand-in for XPopup's FullScreenPopupView (com.lxj.xpopup): not served here. Content fills the screen. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {
    public FullScreenPopupView(@NonNull Context context) {
        super(context);
        addInnerContent(this);
        View content = getPopupImplView();
        if (content != null) {
            ViewGroup.LayoutParams params = content.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            content.setLayoutParams(params);
        }
    }
}
