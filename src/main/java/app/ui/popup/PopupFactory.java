package app.ui.popup;

import android.content.Context;

import com.velbera.truckmarket.R;

import f.j.b.g_2;

/**
 * 创建一些常用的Popup
 */
public final class PopupFactory {

    /**
     * 复制
     */
    public static final class CopyPopupBuilder extends g_2.b_2<CopyPopupBuilder> {

        /**
         * The popup's content comes from the copy_popup layout resource.
         */
        public CopyPopupBuilder(Context context) {
            super(context);

            s(R.layout.copy_popup);
        }
    }

}
