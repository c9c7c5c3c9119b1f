/*
 * Holds the type strings that SdkBridge.trackEvent compares against an event JSON's "type" field
 * to choose which tracking call to make.
 */
package com.game.sdk.bridge;

public class EventNames {
    public static String updateStart = "update_start";
    public static String updateEnd = "update_end";
    public static String spCallback = "sp_callback";
    public static String firstBattleStart = "firstbattle_start";
    public static String firstBattleComplete = "firstbattle_complete";
    public static String selectServer = "select_server";
    public static String firstRechargeGift = "first_recharge_gift";
}
