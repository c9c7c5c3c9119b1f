// Stand-in for the game engine's Lua bridge (the engine is not part of this build): each call is logged.
package com.game.core;

import android.util.Log;

public class GameHelper {
    /**
     * Writes function(code, data) to the log with tag "GameHelper", where the engine would call
     * the Lua function.
     */
    public static void callLuaFunction(String function, int code, String data) {
        Log.i("GameHelper", function + "(" + code + ", " + data + ")");
    }
}
