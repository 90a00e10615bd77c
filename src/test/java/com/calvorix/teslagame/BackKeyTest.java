/*
 * With the tutorial off, pressing back on the main screen must end the thread in loop within ten
 * seconds.
 */
package com.calvorix.teslagame;

import com.badlogic.gdx.Input;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class BackKeyTest extends GameHarness {

    @BeforeClass
    public static void startGame() throws Exception {
        startOnMainScreen("showTutorial", "false");
    }

    @Test
    public void theBackKeyOnTheMainScreenLeavesTheProgram() throws Exception {
        key(Input.Keys.BACK);
        loop.join(10000);
        assertFalse(loop.isAlive());
    }
}
