/* Stand-in for XPopup's BottomListPopupView (com.lxj.xpopup): not served here. A titled list at the bottom. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.velbera.truckmarket.R;

public class BottomListPopupView extends BottomPopupView {

    public BottomListPopupView(@NonNull Context context, CharSequence title, String[] data,
                               OnSelectListener selectListener) {
        super(context);
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        LinearLayout list = findViewById(R.id.xpopup_list);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; data != null && i < data.length; i++) {
            TextView item = (TextView) inflater.inflate(R.layout._xpopup_list_item, list, false);
            item.setText(data[i]);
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
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout._xpopup_bottom_list;
    }
}
