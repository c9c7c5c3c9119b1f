/*
 * Plain mutable holder for one role with no validation. Every field is a String that stays null
 * until its setter runs, and each getter returns the stored value as given.
 */
package com.torrora.android.sdk.bean;

/**
 * A game role, submitted with QuickGameManager.submitRoleInfo and sent along with each order.
 */
public class QGRoleInfo {
    private String roleId;
    private String roleName;
    /**
     * Level, balance and VIP level are kept as text, so numbers must be passed as strings, e.g.
     * level 12 as "12". Nothing here parses or checks them.
     */
    private String roleLevel;
    private String serverName;
    private String roleBalance;
    private String vipLevel;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleBalance() {
        return roleBalance;
    }

    public String getVipLevel() {
        return vipLevel;
    }
}
