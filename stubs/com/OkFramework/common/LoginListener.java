// Stand-in for the Keyi (OkFramework) game SDK (not rebuilt here); see Lgame.
package com.OkFramework.common;

public interface LoginListener {
    void loginSuccess(Object loginMessage);

    void fail(String message);
}
