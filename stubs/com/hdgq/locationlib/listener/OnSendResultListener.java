/* Stand-in for the freight-platform location SDK's OnSendResultListener (com.hdgq.locationlib): a vendor SDK needing platform credentials, not available here. */
package com.hdgq.locationlib.listener;

import com.hdgq.locationlib.entity.ShippingNoteInfo;

import java.util.List;

/** Result of sending positions for shipping notes. */
public interface OnSendResultListener {

    void onSuccess(List<ShippingNoteInfo> list);

    void onFailure(String errorCode, String errorMsg, List<ShippingNoteInfo> list);
}
