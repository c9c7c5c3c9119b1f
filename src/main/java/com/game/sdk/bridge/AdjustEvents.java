package com.game.sdk.bridge;

/**
 * The app's Adjust event tokens, one per tracked game event. The values are per app, so each
 * build puts its own tokens here.
 */
public class AdjustEvents {
    public static String roleReport = "YOUR_ADJUST_TOKEN_ROLE_REPORT";
    public static String updateStart = "YOUR_ADJUST_TOKEN_UPDATE_START";
    public static String updateEnd = "YOUR_ADJUST_TOKEN_UPDATE_END";
    public static String firstBattleStart = "YOUR_ADJUST_TOKEN_FIRST_BATTLE_START";
    public static String firstBattleComplete = "YOUR_ADJUST_TOKEN_FIRST_BATTLE_COMPLETE";
    public static String selectServer = "YOUR_ADJUST_TOKEN_SELECT_SERVER";
    public static String firstRechargeGift = "YOUR_ADJUST_TOKEN_FIRST_RECHARGE_GIFT";
}
