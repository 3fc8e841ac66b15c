/*
 * Plain mutable holder for one payment: the game fills it, a channel's order step sends parts of
 * it to the server and may set state from the reply, and charge then reads it into the channel
 * SDK's payment call.
 */
package cn.draritro.gamesdk.base.entity;

/**
 * One payment as the game describes it. amount is in fen.
 */
public class KKKGameChargeInfo {
    /**
     * In fen; the tests use 600, which the order request sends as money and the channel SDK
     * receives unchanged.
     */
    private int amount;
    /**
     * Sent as game_money next to amount; the tests pair 60 with an amount of 600.
     */
    private int chargeMount;
    private int rate;
    /**
     * The game's own order number, handed to the channel SDK as its order id (o1 in the tests).
     */
    private String orderId;
    /**
     * When unset, the charge in ByteDanceChannelImplTest sends the text "1" instead; once set, as
     * "p9", it passes through unchanged.
     */
    private String productId;
    private String productName;
    /**
     * Optional; Utils.getDes substitutes productName when this is null or empty.
     */
    private String des;
    /**
     * Passed through to the channel SDK as its extra info, "cb" in the tests.
     */
    private String callBackInfo;
    private String channelNotifyUrl;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String lastMoney;
    private String vipLevel;
    private String sociaty;
    /**
     * False until an order reply arrives; the order step sets it true when the reply carries a
     * verify sign and false when it does not, so the latest reply decides.
     */
    private boolean state;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getChargeMount() {
        return chargeMount;
    }

    public void setChargeMount(int chargeMount) {
        this.chargeMount = chargeMount;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getCallBackInfo() {
        return callBackInfo;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    public String getChannelNotifyUrl() {
        return channelNotifyUrl;
    }

    public void setChannelNotifyUrl(String channelNotifyUrl) {
        this.channelNotifyUrl = channelNotifyUrl;
    }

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

    public String getLastMoney() {
        return lastMoney;
    }

    public void setLastMoney(String lastMoney) {
        this.lastMoney = lastMoney;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getSociaty() {
        return sociaty;
    }

    public void setSociaty(String sociaty) {
        this.sociaty = sociaty;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
