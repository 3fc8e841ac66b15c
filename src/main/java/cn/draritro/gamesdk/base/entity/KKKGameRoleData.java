/*
 * Mutable holder of one role's details, filled by the game and read by a channel when it reports
 * role login, creation or level-up; every field starts null or 0 until set.
 */
package cn.draritro.gamesdk.base.entity;

/**
 * The game's role, as reported on role login, creation and level-up.
 */
public class KKKGameRoleData {
    /**
     * roleId and roleName identify the role in role events; the tests send "r1" and "hero" and see
     * both in the SDK's zone and create-role calls.
     */
    private String roleId;
    private String roleName;
    /**
     * Kept as text; in a level-up report it reaches the SDK as a number, "12" becoming 12 in the
     * tests.
     */
    private String roleLevel;
    private String roleCTime;
    /**
     * In BilibiliSdkImplTest the server id and name reported come from manifest meta-data while
     * this stays unset.
     */
    private String serverId;
    private String serverName;
    private String userMoney;
    private String vipLevel;
    private String partyName;
    private String partyId;
    private String partyRoleName;
    /**
     * Primitive ints, so unset means 0, not null as with the text fields.
     */
    private int power;
    private int partyRoleId;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getPartyRoleId() {
        return partyRoleId;
    }

    public void setPartyRoleId(int partyRoleId) {
        this.partyRoleId = partyRoleId;
    }
}
