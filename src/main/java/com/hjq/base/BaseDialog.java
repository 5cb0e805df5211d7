/*
 * Pairs a dialog class with a builder that holds its settings until create. The builder stores the
 * theme, content view, gravity, size, animation and cancel flags, and create builds a BaseDialog
 * from them; setters called later apply straight to the created dialog and its window. show
 * creates the dialog on first use, and getDialog stays null until then. Dismissing through either
 * the builder or the dialog removes pending callbacks and hides the keyboard first.
 */
package com.hjq.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import com.hjq.base.action.ActivityAction;
import com.hjq.base.action.AnimAction;
import com.hjq.base.action.ClickAction;
import com.hjq.base.action.HandlerAction;
import com.hjq.base.action.KeyboardAction;
import com.hjq.base.action.ResourcesAction;

/**
 * desc   : Base dialog; built and shown through BaseDialog.Builder
 */
public class BaseDialog extends AppCompatDialog
        implements ActivityAction, HandlerAction, ClickAction, AnimAction, KeyboardAction {

    public BaseDialog(Context context) {
        this(context, R.style.BaseDialogTheme);
    }

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * The dialog's content view, or null before one is set.
     */
    @Nullable
    public View getContentView() {
        // The window's content frame holds the view passed to setContentView as its first child;
        // when the frame has no child, the frame itself is returned.
        View content = findViewById(Window.ID_ANDROID_CONTENT);
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            return ((ViewGroup) content).getChildAt(0);
        }
        return content;
    }

    @Override
    public void dismiss() {
        // Pending callbacks are removed and the keyboard hidden while the focused view is still in
        // the window.
        removeCallbacks();
        View focus = getCurrentFocus();
        if (focus != null) {
            hideKeyboard(focus);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Dialogs that set click listeners override this.
    }

    /**
     * Sets up the dialog's content, size, position and animation, then creates and shows it.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>>
            implements ActivityAction, ResourcesAction, ClickAction, KeyboardAction {

        private final Context context;
        @Nullable
        private BaseDialog dialog;
        @Nullable
        private View contentView;

        /**
         * These defaults hold until changed; each setter except the theme also pushes its value
         * into the dialog once it exists.
         */
        private int themeId = R.style.BaseDialogTheme;
        private int animStyle = AnimAction.ANIM_DEFAULT;
        private int gravity = Gravity.NO_GRAVITY;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        @Override
        public Context getContext() {
            return context;
        }

        public B setThemeStyle(@StyleRes int id) {
            // The theme is passed to the constructor in create, so it cannot change afterwards; a
            // builder that has already created its dialog throws IllegalStateException.
            checkNotCreated();
            themeId = id;
            return (B) this;
        }

        public B setContentView(@LayoutRes int id) {
            // The inflated view has a FrameLayout parent for its layout params only.
            return setContentView(LayoutInflater.from(context).inflate(id, new FrameLayout(context), false));
        }

        public B setContentView(View view) {
            if (view == null) {
                throw new IllegalArgumentException("are you ok?");
            }
            contentView = view;
            // After creation the dialog's content is swapped directly, and the stored width and
            // height stay as they are.
            if (isCreated()) {
                dialog.setContentView(view);
                return (B) this;
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // This applies only while both sizes are still WRAP_CONTENT. A layout with width
            // MATCH_PARENT and height WRAP_CONTENT sets those two values, while calling
            // setWidth(500) beforehand keeps 500 and ignores the layout's size.
            if (params != null && width == ViewGroup.LayoutParams.WRAP_CONTENT
                    && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // The layout's own size is kept unless a size was set.
                width = params.width;
                height = params.height;
            }
            return (B) this;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            if (isCreated()) {
                dialog.getWindow().setGravity(gravity);
            }
            return (B) this;
        }

        public B setWidth(int width) {
            this.width = width;
            applyLayout();
            return (B) this;
        }

        public B setHeight(int height) {
            this.height = height;
            applyLayout();
            return (B) this;
        }

        public B setAnimStyle(@StyleRes int id) {
            animStyle = id;
            // ANIM_DEFAULT leaves the theme's animation in place, so switching back to it after
            // creation changes nothing on the window.
            if (isCreated() && id != AnimAction.ANIM_DEFAULT) {
                dialog.getWindow().setWindowAnimations(id);
            }
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            if (isCreated()) {
                dialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            if (isCreated()) {
                dialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        /**
         * Creates the dialog from the settings so far.
         */
        public BaseDialog create() {
            if (contentView == null) {
                throw new IllegalArgumentException("are you ok?");
            }
            // Calling create again builds a fresh dialog; a dialog that is showing is closed first
            // so it is not left on screen unreferenced.
            if (isShowing()) {
                dismiss();
            }
            dialog = createDialog(context, themeId);
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            // Touch-outside cancelling is applied only to a cancelable dialog; otherwise the flag
            // is stored but not set on the dialog.
            if (cancelable) {
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            }
            Window window = dialog.getWindow();
            if (window != null) {
                if (animStyle != AnimAction.ANIM_DEFAULT) {
                    window.setWindowAnimations(animStyle);
                }
                window.setGravity(gravity);
            }
            // Applies the width and height now that the window exists; before creation, setWidth
            // and setHeight only store their values.
            applyLayout();
            return dialog;
        }

        /**
         * Subclasses override this to return a dialog subclass, and create still configures
         * whatever it returns.
         */
        protected BaseDialog createDialog(Context context, @StyleRes int themeId) {
            return new BaseDialog(context, themeId);
        }

        private void applyLayout() {
            if (!isCreated() || dialog.getWindow() == null) {
                return;
            }
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            window.setAttributes(params);
        }

        /**
         * Shows the dialog, creating it first if needed.
         */
        public void show() {
            // The first show builds the dialog and later calls reuse it, so settings stored before
            // creation take effect only at that point.
            if (!isCreated()) {
                create();
            }
            dialog.show();
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public boolean isCreated() {
            return dialog != null;
        }

        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

        /**
         * The created dialog, or null before create().
         */
        @Nullable
        public BaseDialog getDialog() {
            return dialog;
        }

        @Nullable
        public View getContentView() {
            return contentView;
        }

        @Override
        public <V extends View> V findViewById(@IdRes int id) {
            // Subclass builders look up views in their constructors, so setContentView must come
            // before any findViewById call.
            if (contentView == null) {
                throw new IllegalStateException("are you ok?");
            }
            return contentView.findViewById(id);
        }

        public void post(@NonNull Runnable runnable) {
            // While the dialog is showing, the runnable goes through the dialog's own
            // HandlerAction; otherwise it goes to the shared HandlerAction.HANDLER.
            if (isShowing()) {
                dialog.post(runnable);
            } else {
                HandlerAction.HANDLER.post(runnable);
            }
        }

        public void postDelayed(@NonNull Runnable runnable, long delayMillis) {
            if (isShowing()) {
                dialog.postDelayed(runnable, delayMillis);
            } else {
                HandlerAction.HANDLER.postDelayed(runnable, delayMillis);
            }
        }

        @Override
        public void onClick(View view) {
            // Builders that set click listeners override this.
        }

        private void checkNotCreated() {
            if (isCreated()) {
                throw new IllegalStateException("Dialog is created");
            }
        }
    }
}
