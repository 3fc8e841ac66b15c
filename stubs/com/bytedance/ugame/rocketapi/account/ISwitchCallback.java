// Stand-in for the ByteDance RocketCn game SDK (not rebuilt here); see RocketCn.
package com.bytedance.ugame.rocketapi.account;

public interface ISwitchCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);

    void onLogout(T result);
}
