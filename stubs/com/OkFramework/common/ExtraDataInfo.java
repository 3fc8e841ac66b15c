// Stand-in for the Keyi (OkFramework) game SDK (not rebuilt here); see Lgame.
package com.OkFramework.common;

public class ExtraDataInfo {
    public String scene_Id;
    public String processId;
    public String roleId;
    public String roleTime;
    public String roleName;
    public String level;
    public String serverId;
    public String serverName;
    public String balance;
    public String vip;
    public String currency;
    public String power;
    public String userCode;

    public void setScene_Id(String scene_Id) {
        this.scene_Id = scene_Id;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleTime(String roleTime) {
        this.roleTime = roleTime;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
