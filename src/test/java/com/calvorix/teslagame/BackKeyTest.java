package com.calvorix.teslagame;

import com.badlogic.gdx.Input;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static com.calvorix.teslagame.GameHarness.*;
import static org.junit.Assert.*;

public class BackKeyTest {

    @BeforeClass
    public static void startGame() throws Exception {
        start("showTutorial", "false");
    }

    @AfterClass
    public static void stopGame() throws Exception {
        stop();
    }

    @Test
    public void theBackKeyOnTheMainScreenLeavesTheProgram() throws Exception {
        waitUntil("the main screen", 60, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return top().isInitialized();
            }
        });
        key(Input.Keys.BACK);
        loop.join(10000);
        assertFalse(loop.isAlive());
    }
}
