// Stand-in for the ByteDance RocketCn game SDK (not rebuilt here); see RocketCn.
package com.bytedance.ugame.rocketapi.pay;

public class RocketPayResult {
    public final int code;
    public final String message;

    public RocketPayResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "RocketPayResult{code=" + code + ", message=" + message + "}";
    }
}
