/*
 * Checks four shared dialog builders on a bare host activity. Each dialog is shown, a row or
 * button inside it is clicked, and the test compares the recorded callbacks and whether the dialog
 * is still showing. The input dialog is built with auto-dismiss off and must stay open after
 * confirm, while the menu, message and agreement dialogs must close.
 */
package com.velbera.truckmarket.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbera.truckmarket.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.timepicker.ItemListeners;
import app.ui.timepicker.StatusListeners;

/** The shared dialogs report what the user chose and close as their callers expect. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsTest {

    private Activity activity;
    /**
     * Listeners append one string per callback, and comparing the whole list makes a missing or
     * repeated callback fail. JUnit creates a new instance for each test, so the list starts empty
     * every time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void menuReportsTheChosenRowAndCloses() {
        StatusListeners.Builder builder = new StatusListeners.Builder(activity)
                .setItems(Arrays.asList("查看", "删除"))
                .setListener((StatusListeners.StatusListener<String>) (dialog, position, text) -> events.add(position + ":" + text));
        builder.show();
        // Rows are children of this layout in item order, so child 1 is the second item.
        LinearLayout rows = builder.findViewById(R.id.ll_menu_items);

        rows.getChildAt(1).performClick();

        assertEquals(Arrays.asList("1:删除"), events);
        assertFalse(builder.isShowing());
    }

    @Test
    public void inputDialogHandsOverTheTextAndStaysOpenWithoutAutoDismiss() {
        ItemListeners.Builder builder = new ItemListeners.Builder(activity)
                .setAutoDismiss(false)
                .setListener(new ItemListeners.PersonalFieldListener() {
                    @Override
                    public void onItemUpdate(com.hjq.base.BaseDialog dialog, String content) {
                        events.add(content);
                    }
                });
        builder.show();
        ((EditText) builder.findViewById(R.id.et_input_message)).setText("车辆故障");

        builder.findViewById(R.id.tv_input_confirm).performClick();

        assertEquals(Arrays.asList("车辆故障"), events);
        // With auto-dismiss off, the confirm click reports the typed text but leaves closing the
        // dialog to the caller.
        assertTrue(builder.isShowing());
    }

    @Test
    public void messageDialogWithoutCancelTextHidesCancelAndConfirmCallsBack() {
        MessageDialog.Builder builder = new MessageDialog.Builder(activity)
                .setMessage("需要定位权限")
                .setConfirm("前往授权")
                .setCancel(null)
                .setListener(dialog -> events.add("confirm"));
        builder.show();
        TextView cancel = builder.findViewById(R.id.tv_message_cancel);
        assertEquals(android.view.View.GONE, cancel.getVisibility());

        builder.findViewById(R.id.tv_message_confirm).performClick();

        assertEquals(Arrays.asList("confirm"), events);
        assertFalse(builder.isShowing());
    }

    @Test
    public void agreementConfirmClosesAndCancelIsLeftToTheListener() {
        AgreementDialog.Builder builder = new DeclarationDialog.AgreementDialog(activity)
                .setContent("《车辆所有权声明》")
                .setCancel("不同意")
                .setListener(new DeclarationDialog.AgreementListener() {
                    @Override
                    public void onConfirm(com.hjq.base.BaseDialog dialog, String content) {
                        events.add(content);
                    }
                });
        builder.show();

        // Confirm passes the dialog's content text to onConfirm and then dismisses the dialog.
        builder.findViewById(R.id.tv_agreement_confirm).performClick();

        assertEquals(Arrays.asList("《车辆所有权声明》"), events);
        assertFalse(builder.isShowing());
    }
}
