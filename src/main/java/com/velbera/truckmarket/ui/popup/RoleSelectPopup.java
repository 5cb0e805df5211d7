/*
 * Bottom sheet in which the user picks one of three role cards. Each card shares one click
 * handler, which records a number for the role and closes the sheet, so callers read
 * getSelectedRole after dismissal. Back presses are reported as handled, and the height is capped
 * at 70% of the screen.
 */
package com.velbera.truckmarket.ui.popup;

import android.content.Context;
import android.view.View;

import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.truckmarket.R;

import com.lxj.xpopup.util.XPopupUtils;

import org.jetbrains.annotations.NotNull;

public class RoleSelectPopup extends BottomPopupView implements View.OnClickListener {
    private CardView driverCard;
    private CardView bossCard;
    private CardView enterpriseCard;
    /**
     * Defaults to 0, so it reads as 0 if no card was ever tapped.
     */
    private int selectedRole;

    @Override
    public int getImplLayoutId() {
        return R.layout.role_select_bottom_popup;
    }

    public RoleSelectPopup(@NotNull @NonNull Context context) {
        super(context);
    }

    @Override
    public int getMaxHeight() {
        // For example, a 2000px-tall screen caps the sheet at 1400px; the float result is
        // truncated to an int.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
    }

    @Override
    public boolean onBackPressed() {
        // Returning true tells the popup framework that the back press is already handled.
        return true;
    }

    public int getSelectedRole() {
        return selectedRole;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        driverCard = findViewById(R.id.cv_role_driver);
        bossCard = findViewById(R.id.cv_role_boss);
        enterpriseCard = findViewById(R.id.cv_role_enterprise);

        bossCard.setOnClickListener(this);
        driverCard.setOnClickListener(this);
        enterpriseCard.setOnClickListener(this);
    }

    // 0 = driver, 1 = boss, 2 = enterprise
    @Override
    public void onClick(View v) {
        // Any view that is neither the boss nor the enterprise card, including the driver card,
        // yields 0. The value is set before dismiss so that dismissal callbacks can read it.
        if (v == bossCard) {
            selectedRole = 1;
        } else if (v == enterpriseCard) {
            selectedRole = 2;
        } else {
            selectedRole = 0;
        }
        dismiss();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onShow() {
        super.onShow();
    }
}
