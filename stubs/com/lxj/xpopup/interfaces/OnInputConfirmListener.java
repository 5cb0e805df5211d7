/* Stand-in for XPopup's OnInputConfirmListener (com.lxj.xpopup): not served here. */
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
