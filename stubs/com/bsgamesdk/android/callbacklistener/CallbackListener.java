// Stand-in for the Bilibili game SDK (not rebuilt here); see BSGameSdk.
package com.bsgamesdk.android.callbacklistener;

import android.os.Bundle;

public interface CallbackListener {
    void onSuccess(Bundle bundle);
    void onFailed(BSGameSdkError error);
    void onError(BSGameSdkError error);
}
