// Stand-in for the ByteDance RocketCn game SDK (not rebuilt here); see RocketCn.
package com.bytedance.ugame.rocketapi.account;

public interface IRealVerifyListener {
    void onResponse(RealVerifyInfo info);

    void onFail();
}
