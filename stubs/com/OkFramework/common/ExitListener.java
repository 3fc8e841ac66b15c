// Stand-in for the Keyi (OkFramework) game SDK (not rebuilt here); see Lgame.
package com.OkFramework.common;

public interface ExitListener {
    void ExitSuccess(String message);

    void fail(String message);
}
