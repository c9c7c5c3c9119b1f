package com.game.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, and does what the Lua game does at start:
 * initWithConfig with -Dconfig (default: one inline server), then login(). Prints what reaches
 * Lua and the screen that login opened. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() {
        GameHarness app = new GameHarness();
        app.init(System.getProperty("config", "{\"servers\":[\"s1\"]}"));
        GameHarness.sdk().login();
        Intent screen = shadowOf(app.game).getNextStartedActivity();
        for (String line : GameHarness.logs("GameHelper")) {
            System.out.println("Lua: " + line);
        }
        System.out.println("Screen: " + (screen == null ? "none" : screen.getComponent().getClassName()));
    }
}
