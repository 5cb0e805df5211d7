/* Stand-in for XPopup's XPopupImageLoader (com.lxj.xpopup): not served here. */
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);
}
