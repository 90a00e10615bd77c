/*
 * Plays a real minigame run and drives its dialogs through taps and the back key. Both tests share
 * one run set up in startGame, and each leaves the game running unpaused. State is read through
 * reflection on the minigame, its stages and the overlay, and dialog buttons are found by their
 * visible labels.
 */
package com.calvorix.teslagame;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import com.calvorix.teslagame.minigame.actors.TeslaHero;
import com.calvorix.teslagame.minigame.logic.TheScore;
import com.calvorix.teslagame.states.State;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;

public class MinigameTest extends GameHarness {

    private static State minigame;
    private static Stage gameStage;
    private static Stage overlay;

    @BeforeClass
    public static void startGame() throws Exception {
        startOnMainScreen("showTutorial", "false");
        minigame = play();
        gameStage = field(minigame, "gameStage");
        overlay = field(minigame, "overlay");
    }

    private static int score() {
        return onRender(new Callable<Integer>() {
            @Override
            public Integer call() {
                return ((TheScore) field(minigame, "scoreLogic")).getScore();
            }
        });
    }

    /**
     * The score the score dialog shows.
     */
    private static int dialogScore() {
        // Reads the number the score dialog holds, not the live score.
        return field(field(overlay, "scoreDialog"), "score");
    }

    /**
     * The batch's alpha after Tesla is drawn, for the actors drawn after him.
     */
    private static float alphaAfterTesla() {
        // Draws Tesla once into its own begin and end; an alpha of 1 afterwards means Tesla's draw
        // left the batch's alpha as it found it.
        return onRender(new Callable<Float>() {
            @Override
            public Float call() {
                Batch batch = gameStage.getBatch();
                batch.begin();
                ((TeslaHero) field(gameStage, "teslaHero")).draw(batch, 1);
                batch.end();
                return batch.getColor().a;
            }
        });
    }

    private static boolean paused() {
        return field(gameStage, "isPaused");
    }

    private static void answer(String text) throws Exception {
        tap(button(overlay, text));
        // Gives the overlay 0.6 s after each answer before the next check.
        sleep(0.6f);
    }

    private static void waitForDeath() throws Exception {
        // Polls for up to 180 s until the overlay is showing, which ends the run.
        waitUntil("Tesla hits an obstacle", 180, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (Boolean) field(overlay, "isShowing");
            }
        });
    }

    @Test
    public void pauseAndBackKeyOpenTheirDialogsAndNoResumes() throws Exception {
        tap((Actor) field(field(minigame, "gameHudStage"), "pauseButton"));
        assertTrue(paused());
        int frozen = score();
        sleep(1.5f);
        // While paused the score must not change across 1.5 s.
        assertEquals(frozen, score());
        assertTrue(texts(overlay).contains("Game Paused"));
        answer("NO");
        assertFalse(paused());

        // The back key opens a leave dialog, not the pause dialog.
        key(Input.Keys.ESCAPE);
        assertTrue(paused());
        assertTrue(texts(overlay).contains("Do you want to leave the game?"));
        answer("NO");
        assertFalse(paused());

        tap((Actor) field(field(minigame, "gameHudStage"), "pauseButton"));
        // YES on the pause dialog brings up the score dialog, keeping the game paused.
        answer("YES");
        assertTrue(paused());
        assertTrue(texts(overlay).contains("your score:"));
        answer("WATCH");
        assertFalse(paused());
    }

    @Test
    public void aHitShowsTheScoreWatchContinuesAndReplayStartsAgain() throws Exception {
        // Money saved before any death, for comparing after REPLAY.
        int money = PreferencesHelper.getMoney();
        waitForDeath();
        int first = dialogScore();
        String dialog = texts(overlay);
        assertTrue(dialog, dialog.contains("your score:\n" + first + "\n"));
        sleep(2.2f);
        // Money earned is the score divided by ten with integer division: a score of 57 shows 5.
        assertTrue(texts(overlay).contains("money earned:\n" + first / 10 + "\n"));

        answer("WATCH");
        assertFalse(paused());
        assertTrue(((TeslaHero) field(gameStage, "teslaHero")).isImmortal());
        // WATCH keeps the score instead of resetting it.
        assertTrue(score() >= first);
        sleep(0.2f);
        assertEquals(1f, alphaAfterTesla(), 0f);
        sleep(3.3f);
        // By now 3.5 s have passed since WATCH, and immortality has ended.
        assertFalse(((TeslaHero) field(gameStage, "teslaHero")).isImmortal());

        waitForDeath();
        int second = dialogScore();
        assertTrue(second >= first);
        answer("REPLAY");
        assertFalse(paused());
        // REPLAY starts a new run with the score back near zero.
        assertTrue(score() < 3);
        // Only the second score's money is added, so continuing with WATCH does not pay for the
        // first death.
        assertEquals(money + second / 10, PreferencesHelper.getMoney());
        assertEquals(second, PreferencesHelper.getHighScore()[0]);
    }
}
