/*
 * Screen for changing the phone number. The user enters an 11-character number and a verification
 * code, taps the countdown view to start the code timer, then commits. initView binds the views
 * and registers both inputs and the commit button with InputTextManager. onClick checks the input
 * lengths before acting. A valid commit hides the keyboard and shows a two-second success dialog,
 * and dismissing that dialog finishes the activity. Pressing Done in the code field goes through
 * the same click path.
 */
package com.velbera.truckmarket.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.widget.view.CountdownView;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;

import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.manager.InputTextManager;
import app.main.core.ui.dialog.TipsDialog;
import com.hjq.base.BaseDialog;
import com.hjq.toast.ToastUtils;

/**
 *    desc   : 手机号修改
 */
public final class PhoneResetActivity extends AppActivity
    implements TextView.OnEditorActionListener {

    private static final String EXTRA_CODE = "code";

    @Log
    public static void start(Context context, String code) {
        Intent intent = new Intent(context, PhoneResetActivity.class);
        intent.putExtra(EXTRA_CODE, code);
        // Starting an activity from a non-Activity context, such as an Application or Service,
        // requires FLAG_ACTIVITY_NEW_TASK; Android throws without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private EditText phoneEdit;
    private EditText codeEdit;
    private CountdownView countdownView;
    private Button commitButton;

    private String code;

    /**
     * Static accessor that lets code outside this class reach the private countdown view.
     */
    public static CountdownView getCountdownView(PhoneResetActivity activity) {
        return activity.countdownView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.phone_reset_activity;
    }

    @Override
    public void initView() {
        phoneEdit = findViewById(R.id.et_phone_reset_phone);
        codeEdit = findViewById(R.id.et_phone_reset_code);
        countdownView = findViewById(R.id.cv_phone_reset_countdown);
        commitButton = findViewById(R.id.btn_phone_reset_commit);
        // Only the countdown view and the commit button are dispatched to onClick; the code
        // field's keyboard action arrives through onEditorAction.
        setOnClickListener(countdownView, commitButton);
        codeEdit.setOnEditorActionListener(this);
        InputTextManager.with(this)
            .addView(phoneEdit)
            .addView(codeEdit)
            .setMain(commitButton)
            .build();
    }

    @Override
    public void initData() {
        // Reads the value stored under the same EXTRA_CODE key that start writes.
        code = getString(EXTRA_CODE);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == countdownView) {
            // The phone check is purely a length test. A 10-character entry shakes the field and
            // toasts, while any 11 characters pass whatever their content.
            if (phoneEdit.getText().toString().length() != 11) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }

            toast(R.string.common_code_send_hint);
            // The countdown starts only after the phone length check passes, so an invalid number
            // never starts the timer.
            countdownView.start();

        } else if (view == commitButton) {
            if (phoneEdit.getText().toString().length() != 11) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }

            // The code must be exactly as long as the sms_code_length integer resource, so
            // changing that resource changes what the form accepts.
            if (codeEdit.getText().toString().length() != getResources().getInteger(R.integer.sms_code_length)) {
                ToastUtils.show(R.string.common_code_error_hint);
                return;
            }

            hideKeyboard(getCurrentFocus());
            // Dismissing this dialog, whether through its 2000 ms duration or otherwise, calls
            // finishAfterCommit, which closes the screen.
            new TipsDialog.Builder(this)
                .setIcon(R.drawable.tips_finish_ic)
                .setMessage(R.string.phone_reset_commit_succeed)
                .setDuration(2000)
                .addOnDismissListener(listener -> finishAfterCommit(listener))
                .show();
        }
    }

    private void finishAfterCommit(BaseDialog listener) {
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done commits only while the commit button is enabled, so the keyboard cannot submit when
        // the button could not be tapped. Returning true consumes the action; false leaves it to
        // default IME handling.
        if (actionId == EditorInfo.IME_ACTION_DONE && commitButton.isEnabled()) {
            // 模拟点击提交按钮
            onClick(commitButton);
            return true;
        }
        return false;
    }
}
