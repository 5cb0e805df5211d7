/*
 * Builds popup windows: BasePopupWindow is a PopupWindow that keeps the context it was made with,
 * and its Builder gathers the content view, size, gravity and animation style in fields before any
 * window exists. create() copies these fields into a new window, and both show methods call
 * create() first when no window exists yet. After creation, setContentView and setAnimStyle also
 * update the live window. Width and height are read only in create(), while gravity is read at
 * each showAtLocation call. B is the builder's own subclass type, so chained setters keep
 * returning it.
 */
package com.hjq.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.hjq.base.action.AnimAction;
import com.hjq.base.action.ClickAction;
import com.hjq.base.action.ResourcesAction;

/**
 * desc   : Base popup window; built and shown through BasePopupWindow.Builder
 */
public class BasePopupWindow extends PopupWindow {

    /**
     * Kept so that getContext() returns the context the window was constructed with.
     */
    private final Context context;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Sets up the popup's content, size, gravity and animation, then creates and shows it.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements ResourcesAction, ClickAction {

        /**
         * Used to inflate layouts, to construct the window in create(), and for the resource
         * lookups that ResourcesAction provides.
         */
        private final Context context;
        /**
         * Null until create() runs, and isCreated() tests exactly this field.
         */
        @Nullable
        private BasePopupWindow popupWindow;
        @Nullable
        private View contentView;

        /**
         * Passed unchanged to setAnimationStyle, where -1 selects the platform's default window
         * animation.
         */
        private int animStyle = AnimAction.ANIM_DEFAULT;
        private int gravity = Gravity.NO_GRAVITY;
        /**
         * WRAP_CONTENT in both fields means no size has been set: setContentView copies the view's
         * layout size only while both still hold it.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context) {
            this.context = context;
        }

        @Override
        public Context getContext() {
            return context;
        }

        public B setContentView(@LayoutRes int id) {
            // The inflated view has a FrameLayout parent for its layout params only.
            return setContentView(LayoutInflater.from(context).inflate(id, new FrameLayout(context), false));
        }

        public B setContentView(View view) {
            if (view == null) {
                // Null content is rejected at once, so create() can rely on a non-null contentView
                // once this has run.
                throw new IllegalArgumentException("are you ok?");
            }
            contentView = view;
            if (isCreated()) {
                // On a live window only the content changes; the window keeps the width and height
                // it was created with.
                popupWindow.setContentView(view);
                return (B) this;
            }
            // Example: a root declared match_parent by 200px sets width to -1 (MATCH_PARENT) and
            // height to 200, and create() passes both to the window.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null && width == ViewGroup.LayoutParams.WRAP_CONTENT
                    && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // The layout's own size is kept unless a size was set.
                width = params.width;
                height = params.height;
            }
            return (B) this;
        }

        /**
         * Where show(anchor) places the popup relative to the anchor's window.
         */
        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B setAnimStyle(@StyleRes int id) {
            animStyle = id;
            if (isCreated()) {
                popupWindow.setAnimationStyle(id);
            }
            return (B) this;
        }

        /**
         * Creates the popup from the settings so far.
         */
        public BasePopupWindow create() {
            if (contentView == null) {
                // create() fails until setContentView has been called.
                throw new IllegalArgumentException("are you ok?");
            }
            if (isShowing()) {
                // A window from an earlier create() that is still showing is dismissed here,
                // because the field is about to be replaced and the builder would lose track of
                // it.
                dismiss();
            }
            popupWindow = new BasePopupWindow(context);
            popupWindow.setContentView(contentView);
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            popupWindow.setAnimationStyle(animStyle);
            // Focus, touch and outside touch are always on. With the transparent background set
            // below, a touch outside the popup dismisses it.
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return popupWindow;
        }

        /**
         * Shows the popup under the anchor, creating it first if needed.
         */
        public void showAsDropDown(View anchor) {
            // Only the first show builds the window. Size changes made after that need an explicit
            // create() before they appear.
            if (!isCreated()) {
                create();
            }
            popupWindow.showAsDropDown(anchor);
        }

        /**
         * Shows the popup in the anchor's window at the set gravity.
         */
        public void showAtLocation(View parent) {
            if (!isCreated()) {
                create();
            }
            // The x and y offsets are fixed at 0, so placement depends on the gravity alone.
            popupWindow.showAtLocation(parent, gravity, 0, 0);
        }

        public void dismiss() {
            // Before create() this does nothing. The window object is kept, so a later show reuses
            // it.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }

        public boolean isCreated() {
            return popupWindow != null;
        }

        public boolean isShowing() {
            return popupWindow != null && popupWindow.isShowing();
        }

        /**
         * The created popup, or null before create().
         */
        @Nullable
        public BasePopupWindow getPopupWindow() {
            return popupWindow;
        }

        @Nullable
        public View getContentView() {
            return contentView;
        }

        @Override
        public <V extends View> V findViewById(@IdRes int id) {
            // Used by ClickAction.setOnClickListener(ids) to reach views in the content. It throws
            // until setContentView has been called.
            if (contentView == null) {
                throw new IllegalStateException("are you ok?");
            }
            return contentView.findViewById(id);
        }

        @Override
        public void onClick(View view) {
            // Builders that set click listeners override this.
        }
    }
}
