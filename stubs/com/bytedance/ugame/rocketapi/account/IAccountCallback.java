// Stand-in for the ByteDance RocketCn game SDK (not rebuilt here); see RocketCn.
package com.bytedance.ugame.rocketapi.account;

public interface IAccountCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
