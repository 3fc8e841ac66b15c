// Stand-in for the Bilibili game SDK (not rebuilt here); see BSGameSdk.
package com.bsgamesdk.android.callbacklistener;

public interface AccountCallBackListener {
    void onAccountInvalid();
}
