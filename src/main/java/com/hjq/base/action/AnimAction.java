package com.hjq.base.action;

import com.hjq.base.R;

/**
 * desc   : Window animation styles for dialogs and popups
 */
public interface AnimAction {

    /** The window's own animation. */
    int ANIM_DEFAULT = -1;

    /** No animation. */
    int ANIM_EMPTY = 0;

    /** Scale in and out from the centre. */
    int ANIM_SCALE = R.style.BaseScaleAnimStyle;

    /** Slide in from the bottom. */
    int ANIM_BOTTOM = R.style.BaseBottomAnimStyle;

    /** Fade like a toast. */
    int ANIM_TOAST = android.R.style.Animation_Toast;
}
