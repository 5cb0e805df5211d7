/*
 * A popup builder whose content view is inflated from the copy_popup layout when the builder is
 * constructed.
 */
package app.ui.popup;

import android.content.Context;

import com.velbera.truckmarket.R;

import com.hjq.base.BasePopupWindow;

/**
 * 创建一些常用的Popup
 */
public final class PopupFactory {

    /**
     * 复制
     */
    public static final class CopyPopupBuilder extends BasePopupWindow.Builder<CopyPopupBuilder> {

        public CopyPopupBuilder(Context context) {
            super(context);

            setContentView(R.layout.copy_popup);
        }
    }

}
