/*
 * Adapts XPopup's confirm callback to the fragment, keeping it in a final field so confirming
 * always reaches that fragment's triggerLogout.
 */
package app.jobmanagement;

import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 退出登录确认监听器
 * 点击确认后调用MineBossFragment的logout方法
 */
public class LogoutConfirmListener implements OnConfirmListener{
    
    private final MineBossFragment fragment;
    
    public LogoutConfirmListener(MineBossFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onConfirm() {
        fragment.triggerLogout();
    }
}
