package com.game.sdk.bridge;

/**
 * Values of a role's "dataType". Only trackedRole fires the Adjust role event in
 * reportRoleFromJson.
 */
public class DataTypes {
    public static int trackedRole = 1;
    public static int untrackedRole = 2;
}
