/*
 * Checks that a freshly started game, inited with one inline server, sends callBackSdk opcode 1 to
 * Lua with code 0.
 */
package com.game.sdk;

import static com.game.sdk.GameHarness.lua;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startedGameReportsInitToLua() throws Exception {
        new GameHarness().init("{\"servers\":[\"s1\"]}");
        assertEquals(0, lua(1).getInt("code"));
    }
}
