// Stand-in for the Bilibili game SDK (not rebuilt here); see BSGameSdk.
package com.bsgamesdk.android.callbacklistener;

public interface OrderCallbackListener {
    void onSuccess(String orderId, String extraInfo);
    void onFailed(String orderId, BSGameSdkError error);
    void onError(String orderId, BSGameSdkError error);
}
