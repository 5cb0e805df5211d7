/*
 * Applies a choice from the permission bottom list to the open activity by writing the tapped
 * index into the bean, showing its text and updating list visibility.
 */
package com.velbera.truckmarket.ui.activity;

import com.lxj.xpopup.interfaces.OnSelectListener;

    /**
     * 权限设置listener
     */
    public class ChangePermListener implements OnSelectListener {
        private final CertificatePermissionDriverActivity activity;

        public ChangePermListener(CertificatePermissionDriverActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSelect(int position, String text) {
            // 标记权限
            CertificatePermissionDriverActivity.getBean(activity).upPermit = position;
            CertificatePermissionDriverActivity.getSettingBar(activity).setRightText(text);
            // Must follow the upPermit write, because visibility is decided from that field.
            CertificatePermissionDriverActivity.updateRefreshVisibilityFrom(activity);
        }
    }
