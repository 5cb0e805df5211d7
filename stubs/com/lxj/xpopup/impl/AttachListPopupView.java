/* Stand-in for XPopup's AttachListPopupView (com.lxj.xpopup): not served here. A list shown below the view it is attached to. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.velbera.truckmarket.R;

public class AttachListPopupView extends BasePopupView {

    private final LinearLayout list;

    public AttachListPopupView(@NonNull Context context, String[] data, int[] iconIds,
                               OnSelectListener selectListener) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        list.setClickable(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; data != null && i < data.length; i++) {
            TextView item = (TextView) inflater.inflate(R.layout._xpopup_list_item, list, false);
            item.setText(data[i]);
            if (iconIds != null && i < iconIds.length) {
                item.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
            }
            final int position = i;
            final String text = data[i];
            item.setOnClickListener(v -> {
                if (selectListener != null) {
                    selectListener.onSelect(position, text);
                }
                dismiss();
            });
            list.addView(item);
        }
        addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    /** Places the list below the anchor, as wide as asked. */
    @Override
    protected void onShow() {
        if (popupInfo.hasShadowBg) {
            setBackgroundColor(0x7F000000);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) list.getLayoutParams();
        if (popupInfo.popupWidth > 0) {
            params.width = popupInfo.popupWidth;
        }
        View anchor = popupInfo.atView;
        if (anchor != null) {
            int[] anchorAt = new int[2];
            int[] selfAt = new int[2];
            anchor.getLocationInWindow(anchorAt);
            getLocationInWindow(selfAt);
            params.leftMargin = anchorAt[0] - selfAt[0];
            // The list always opens below the anchor here, even when there is too little room
            // below. The library's attach popups can open above the anchor instead.
            params.topMargin = anchorAt[1] - selfAt[1] + anchor.getHeight();
        }
        list.setLayoutParams(params);
    }
}
