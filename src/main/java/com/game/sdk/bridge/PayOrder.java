/*
 * Parses a payment request JSON string into the values SdkBridge.pay copies into the SDK order and
 * role objects. The constructor pushes every key through a setter. The getters then expose the
 * server, role, level, order, product, price, extra and notify-URL values. Keys read with opt
 * calls never fail: an absent key yields an empty string, 0, or the default given in the call.
 */
package com.game.sdk.bridge;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrder {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Level stays a string; pay hands it to the role info unchanged.
     */
    private String level;
    private String orderNo;
    private String productId;
    private String productName;
    /**
     * A JSON number such as 4.99 is kept as a double, and optDouble also coerces a numeric string
     * like "4.99".
     */
    private double price;
    private String extra;
    private String notifyUrl;

    public PayOrder(String jsonData) throws JSONException {
        JSONObject json = new JSONObject(jsonData);
        this.setServerId(json.optString("serverId"));
        this.setServerName(json.optString("serverName"));
        this.setRoleId(json.optString("roleId"));
        this.setRoleName(json.optString("roleName"));
        // Defaults to the current time in whole seconds, e.g. 12345678 ms becomes "12345".
        this.setCreateTime(json.optString("createTime", String.valueOf(System.currentTimeMillis() / 1000)));
        this.setVip(json.optString("vip"));
        this.setLevel(json.optString("level"));
        this.setBalance(json.optInt("balance", 0));
        this.setOrderNo(json.optString("orderNo"));
        this.setProductId(json.optString("productId"));
        this.setProductName(json.optString("productName"));
        this.setProductDesc(json.optString("productDesc"));
        this.setCount(json.optInt("count"));
        // Price defaults to 0 when absent; this is the value pay sends as the order amount, not
        // the separately parsed "amount".
        this.setPrice(json.optDouble("price", 0));
        // Unlike the other keys, getDouble throws JSONException when "amount" is missing or not a
        // number, so no object is built; payFromJson catches this and makes no pay call.
        this.setAmount(json.getDouble("amount"));
        // extra defaults to an empty string and is forwarded to the SDK as the order's extras
        // parameters.
        this.setExtra(json.optString("extra", ""));
        this.setPartyId(json.optString("partyId", ""));
        this.setPartyName(json.optString("partyName", ""));
        this.setSignType(json.optString("signType", "MD5"));
        // notifyUrl is passed to the SDK as the order callback URL; it is empty when absent.
        this.setNotifyUrl(json.optString("notifyUrl", ""));
        this.setHttpSignUrl(json.optString("httpSighUrl", ""));
        this.setGameId(json.optString("gameId", "YOUR_GAME_ID"));
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setBalance(int balance) {
    }

    public void setVip(String vip) {
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setCount(int count) {
    }

    public void setAmount(double amount) {
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPartyId(String partyId) {
    }

  
    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setSignType(String signType){

    }

    public void setHttpSignUrl(String httpSignUrl){

    }

    public void setCreateTime(String createTime){

    }

    public void setPartyName(String partyName){

    }

    public void setGameId(String gameId){

    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getLevel() {
        return level;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public double getPrice() {
        return price;
    }

    public String getExtra() {
        return extra;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
