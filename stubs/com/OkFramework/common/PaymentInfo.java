// Stand-in for the Keyi (OkFramework) game SDK (not rebuilt here); see Lgame.
package com.OkFramework.common;

public class PaymentInfo {
    public String billNo;
    public String productId;
    public String extraInfo;
    public String serverName;
    public String serverId;
    public String roleName;
    public String roleId;
    public String level;
    public String balance;
    public String currency;
    public String vip;
    public String partyName;
    public String userCode;

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
