// Stand-in for the vivo union game SDK (not rebuilt here); see VivoUnionSDK.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
