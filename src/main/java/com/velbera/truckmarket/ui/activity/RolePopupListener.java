/*
 * Applies the role chosen in RoleSelectPopup when the popup closes: it stores the role in
 * RegisterActivity, sets the label (1 and 2 get their own, any other value the label for 0) and
 * hides the invitation-code row and line only for role 0. A role such as 3 therefore gets role 0's
 * label but a visible invitation row.
 */
package com.velbera.truckmarket.ui.activity;

import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

import com.lxj.xpopup.interfaces.SimpleCallback;

public class RolePopupListener extends SimpleCallback {
	public RolePopupListener(RegisterActivity activity) {
		this.activity = activity;
	}

	public final RegisterActivity activity;

	@Override
	public void onDismiss(BasePopupView popupView) {
		RegisterActivity.setRole(activity, RegisterActivity.rolePopupOf(activity).getSelectedRole());
		String roleName = RegisterActivity.roleOf(activity) == 1 ? "车老板" : RegisterActivity.roleOf(activity) == 2 ? "物流企业" : "个体司机";
		RegisterActivity.roleViewOf(activity).setText(roleName);
		//个体司机隐藏邀请码区域
		RegisterActivity.invitationLineOf(activity).setVisibility(RegisterActivity.roleOf(activity) == 0 ? View.GONE : View.VISIBLE);
		RegisterActivity.invitationLayoutOf(activity).setVisibility(RegisterActivity.roleOf(activity) == 0 ? View.GONE : View.VISIBLE);
		super.onDismiss(popupView);
	}

	@Override
	public void onCreated(BasePopupView popupView) {
		super.onCreated(popupView);
	}
}
