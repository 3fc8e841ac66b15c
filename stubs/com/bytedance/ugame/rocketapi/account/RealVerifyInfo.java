// Stand-in for the ByteDance RocketCn game SDK (not rebuilt here); see RocketCn.
package com.bytedance.ugame.rocketapi.account;

public class RealVerifyInfo {
    private final boolean verify;

    public RealVerifyInfo(boolean verify) {
        this.verify = verify;
    }

    public boolean isVerify() {
        return verify;
    }
}
