/* Stand-in for AndroidPicker's ModalDialog (com.github.gzuliyujiang.dialog): not served here. A
 * dialog with a cancel / title / OK header above the picker's body; OK calls onOk() and closes. */
package com.github.gzuliyujiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ModalDialog extends Dialog {
    private final TextView cancelView;
    private final TextView okView;

    public ModalDialog(Context context) {
        super(context);
        // The dialog keeps the platform's default centered window, while the library's ModalDialog
        // opens at the bottom of the screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = new TextView(context);
        cancelView.setText("取消");
        cancelView.setPadding(padding, padding, padding, padding);
        okView = new TextView(context);
        okView.setText("确定");
        okView.setTextColor(0xFF0081FF);
        okView.setPadding(padding, padding, padding, padding);
        okView.setGravity(Gravity.END);
        View gap = new View(context);
        header.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Where the library's header shows a title between cancel and OK, this stub puts an empty
        // stretching gap.
        header.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        header.addView(okView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        okView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        root.addView(header);
        root.addView(createBodyView(context), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        cancelView.setOnClickListener(v -> dismiss());
        okView.setOnClickListener(v -> {
            onOk();
            dismiss();
        });
    }

    /** The picker's own view, below the header. */
    protected abstract View createBodyView(Context context);

    /** Hands the selection to the picker's listener. */
    protected abstract void onOk();

    public final TextView getCancelView() {
        return cancelView;
    }

    public final TextView getOkView() {
        return okView;
    }
}
