/* Stand-in for the freight-platform location SDK's OnResultListener (com.hdgq.locationlib): a vendor SDK needing platform credentials, not available here. */
package com.hdgq.locationlib.listener;

import com.hdgq.locationlib.entity.ShippingNoteInfo;

import java.util.List;

/** Result of starting or stopping the reporting of shipping notes. */
public interface OnResultListener {

    void onSuccess(List<ShippingNoteInfo> list);

    void onFailure(String errorCode, String errorMsg);
}
