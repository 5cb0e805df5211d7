/*
 * Builds a tip dialog with an icon and a message that cannot be cancelled by the user and closes
 * itself after a delay, 2000 ms unless setDuration changes it. The constructor finds both views,
 * and the setters fill them. create routes the dialog's single dismiss callback to every listener
 * added, and show schedules the dismissal.
 */
package app.main.core.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.hjq.base.BaseDialog;
import com.velbera.truckmarket.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A short tip with an icon that closes itself after a while.
 */
public final class TipsDialog {

    private TipsDialog() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final ImageView iconView;
        private final TextView messageView;
        /**
         * Read only inside show, so setDuration has to be called before show to take effect.
         */
        private int duration = 2000;
        private final List<OnDismissListener> dismissListeners = new ArrayList<>();

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.tips_dialog);
            // Back presses and outside taps cannot close it, so the timed dismiss posted in show
            // is what ends it.
            setCancelable(false);
            iconView = findViewById(R.id.iv_tips_icon);
            messageView = findViewById(R.id.tv_tips_message);
        }

        public Builder setIcon(@DrawableRes int id) {
            iconView.setImageResource(id);
            return this;
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            messageView.setText(text);
            return this;
        }

        /** How long the tip stays, in milliseconds. */
        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder addOnDismissListener(OnDismissListener listener) {
            dismissListeners.add(listener);
            return this;
        }

        @Override
        public BaseDialog create() {
            BaseDialog dialog = super.create();
            // The list is walked at dismiss time, so listeners added even after create still run;
            // each receives the BaseDialog itself rather than the DialogInterface.
            dialog.setOnDismissListener((DialogInterface d) -> {
                for (OnDismissListener listener : dismissListeners) {
                    listener.onDismiss(dialog);
                }
            });
            return dialog;
        }

        @Override
        public void show() {
            super.show();
            // The countdown starts only after super.show has put the dialog on screen.
            postDelayed(this::dismiss, duration);
        }
    }

    public interface OnDismissListener {

        void onDismiss(BaseDialog dialog);
    }
}
