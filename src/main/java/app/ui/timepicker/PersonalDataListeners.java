/*
 * Builds an address dialog on BaseDialog.Builder with three text fields. Confirm and cancel both
 * close the dialog first and then call the PersonalDataListener. On confirm the field texts go out
 * as typed, empty strings included, with no checks. The area is read only while its field is
 * visible.
 */
package app.ui.timepicker;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.velbera.truckmarket.R;

/**
 * An address dialog: the user enters a province, a city and (unless ignored) an area.
 */
public final class PersonalDataListeners {

    private PersonalDataListeners() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView titleView;
        private final EditText provinceView;
        private final EditText cityView;
        private final EditText areaView;
        private final TextView confirmView;
        private final TextView cancelView;
        private PersonalDataListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.address_input_dialog);
            titleView = findViewById(R.id.tv_address_title);
            provinceView = findViewById(R.id.et_address_province);
            cityView = findViewById(R.id.et_address_city);
            areaView = findViewById(R.id.et_address_area);
            confirmView = findViewById(R.id.tv_address_confirm);
            cancelView = findViewById(R.id.tv_address_cancel);
            // Only the two buttons reach onClick; the text fields keep their own input handling.
            setOnClickListener(confirmView, cancelView);
        }

        public Builder setTitle(CharSequence text) {
            titleView.setText(text);
            return this;
        }

        /** Asks for province and city only; the area is handed on as null. */
        public Builder setIgnoreArea() {
            areaView.setVisibility(View.GONE);
            return this;
        }

        public Builder setListener(PersonalDataListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            BaseDialog dialog = getDialog();
            // This runs before the listener check, so every button tap closes the dialog, with or
            // without a listener.
            dismiss();
            if (listener == null) {
                return;
            }
            if (view == confirmView) {
                // Visibility decides here: after setIgnoreArea the field is GONE, so any text it
                // still holds is dropped.
                String area = areaView.getVisibility() == View.VISIBLE ? areaView.getText().toString() : null;
                listener.onSelected(dialog, provinceView.getText().toString(), cityView.getText().toString(), area);
            } else if (view == cancelView) {
                listener.onCancel(dialog);
            }
        }
    }

    public interface PersonalDataListener {

        /**
         * Required; receives the raw field texts, for example province "P", city "C" and "" for an
         * area field that is visible but left empty.
         */
        void onSelected(BaseDialog dialog, String province, String city, String area);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
