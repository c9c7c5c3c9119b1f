/*
 * Parses a role report JSON string into the values SdkBridge.reportRole forwards to the SDK and
 * the tracker. Every key is read opt-style through a setter, so absent keys never throw; only
 * malformed JSON does, from the JSONObject constructor. The getters expose server, role, vip,
 * level, balance and platform. They also expose dataType, which reportRoleFromJson compares
 * against DataTypes to decide whether to fire an extra tracking event.
 */
package com.game.sdk.bridge;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleInfo {
    /**
     * Kept raw; reportRole joins it with the role id and with the server name as "serverId_value",
     * e.g. "3" and "Hero" give "3_Hero".
     */
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;

    private String vip;
    private String level;
    /**
     * Held as an int; reportRole converts it to text with String.valueOf, e.g. 250 becomes "250".
     */
    private int balance;
    /**
     * Defaults to "idea" when absent and is passed to the tracker in reportRole.
     */
    private String platform;

    /**
     * Defaults to 0 when the key is absent.
     */
    private int dataType;

    public RoleInfo(String jsonData) throws JSONException {
        JSONObject json = new JSONObject(jsonData);
        this.setDataType(json.optInt("dataType"));
        this.setServerId(json.optString("serverId"));
        this.setServerName(json.optString("serverName"));
        this.setRoleId(json.optString("roleId"));
        this.setRoleName(json.optString("roleName"));
        this.setCreateTime(json.optLong("createTime",System.currentTimeMillis()/1000));
        this.setVip(json.optString("vip"));
        this.setLevel(json.optString("level"));
        // A non-numeric balance such as "abc" falls back to 0 rather than throwing.
        this.setBalance(json.optInt("balance", 0));
        this.setPartyId(json.optString("partyId", ""));
        this.setPartyName(json.optString("partyName", ""));
        this.setSex(json.optInt("sex", 1));
        this.setPlatform(json.optString("platform", "idea"));
        this.setPower(json.optString("power", "1"));
        this.setPartyMasterId(json.optString("partyMasterId", ""));
        this.setPartyMasterName(json.optString("partyMasterName", ""));
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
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

    public void setCreateTime(long createTime){

    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPartyId(String partyId){

    }
    public void setPartyName(String partyName){

    }
    public void setPartyMasterId(String partyMasterId){

    }
    public void setPartyMasterName(String partyMasterName){

    }
    public void setPower(String power){

    }
    public void setSex(int sex){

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

    public String getVip() {
        return vip;
    }

    public int getBalance() {
        return balance;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
