/* Stand-in for Umeng's UPushRegisterCallback (com.umeng.message.api): a push and analytics service with native code and a live channel, not runnable here. */
package com.umeng.message.api;

/** Result of registering with the push channel. */
public interface UPushRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String desc);
}
