/*
 * Covers the whole path from launch, through the loading screen, main screen and a minigame run,
 * back to the menu. start is used without waiting, so the first check can see the main screen
 * still loading behind the loading screen. After Tesla dies, returning to the menu must show the
 * score in the high score list and the money earned added in the HUD.
 */
package com.calvorix.teslagame;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.calvorix.teslagame.minigame.MinigameState;
import com.calvorix.teslagame.states.LoadingScreen;
import com.calvorix.teslagame.states.State;
import com.calvorix.teslagame.states.mainScreenState.MainScreenState;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;

public class StartTest extends GameHarness {

    @BeforeClass
    public static void startGame() throws Exception {
        start("showTutorial", "false");
    }

    @Test
    public void startsOnTheMainScreenAndPlaysTheMinigame() throws Exception {
        // Reads the top state and the loading screen in one render callback, before the main
        // screen can finish initializing.
        final LoadingScreen loadingScreen = onRender(new Callable<LoadingScreen>() {
            @Override
            public LoadingScreen call() {
                assertTrue(top() instanceof MainScreenState && !top().isInitialized());
                return field(field(game, "gameStateManager"), "loadingScreen");
            }
        });
        assertTrue(loadingScreen.isShown());
        waitUntil("the main screen is initialized", 60, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Done only when the state is ready and the loading screen has gone.
                return top().isInitialized() && !loadingScreen.isShown();
            }
        });
        final State main = top();
        Stage hud = field(main, "hudStage");
        String hudTexts = texts(hud);
        // The HUD texts expected from fresh preferences, money included as 50 followed by a space.
        assertTrue(hudTexts, hudTexts.contains("0/1"));
        assertTrue(hudTexts, hudTexts.contains("50 "));
        assertTrue(hudTexts, hudTexts.contains("1\n"));
        Stage extended = field(field(main, "backgroundStage"), "extendedStage");
        assertTrue(texts(extended).contains("High Scores"));

        tap(button(extended, "PLAY"));
        waitUntil("the minigame runs", 30, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return top() instanceof MinigameState && top().isInitialized();
            }
        });
        final Stage overlay = field(top(), "overlay");
        // Waits up to 120 s for the run to end in the score dialog.
        waitUntil("Tesla dies", 120, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (Boolean) field(overlay, "isShowing");
            }
        });
        String dialog = texts(overlay);
        assertTrue(dialog, dialog.contains("your score:"));
        int score = field(field(overlay, "scoreDialog"), "score");
        assertTrue(score > 0);

        tap(button(overlay, "BACK TO MENU"));
        waitUntil("the main screen is back", 10, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Must be the same state object as before, not a newly made main screen.
                return top() == main;
            }
        });
        // The score fills the first high score row.
        assertTrue(score + " " + texts(extended), texts(extended).contains("1. " + score));
        // Money grows by a tenth of the score rounded down: a score of 137 shows 63.
        assertTrue(score + " " + texts(hud), texts(hud).contains((50 + score / 10) + " "));
    }
}
