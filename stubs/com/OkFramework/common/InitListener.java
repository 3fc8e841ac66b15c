// Stand-in for the Keyi (OkFramework) game SDK (not rebuilt here); see Lgame.
package com.OkFramework.common;

public interface InitListener {
    void initSuccess(String message);

    void fail(String message);
}
