// Stand-in for the Keyi (OkFramework) game SDK (not rebuilt here); see Lgame.
package com.OkFramework.common;

/** Account events from the SDK's own UI; a game overrides what it needs. */
public class UserApiListenerInfo {
    public void onLogout(Object obj) {
    }
}
