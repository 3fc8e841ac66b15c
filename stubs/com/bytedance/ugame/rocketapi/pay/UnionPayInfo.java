// Stand-in for the ByteDance RocketCn game SDK (not rebuilt here); see RocketCn.
package com.bytedance.ugame.rocketapi.pay;

public class UnionPayInfo {
    public int amount;
    public String callbackUrl;
    public String cpOrderId;
    public String extraInfo;
    public String productDesc;
    public String productId;
    public String productName;
    public String sdkOpenId;
}
