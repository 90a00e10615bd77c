/*
 * Checks the minigame's scoring and contact handling by calling game objects directly on the
 * render thread while the run stays paused. Setup opens the minigame from the main screen and taps
 * pause, so the run does not move on between checks. The scoring test builds its own score object;
 * the contact test places obstacles on Tesla and steps the physics world by hand.
 */
package com.calvorix.teslagame;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calvorix.teslagame.minigame.actors.Obstacle;
import com.calvorix.teslagame.minigame.logic.TheCell;
import com.calvorix.teslagame.minigame.logic.TheScore;
import com.calvorix.teslagame.minigame.screens.mainGame.stages.GameHudStage;
import com.calvorix.teslagame.minigame.screens.mainGame.stages.GameStage;
import com.calvorix.teslagame.minigame.utils.Globals;
import com.calvorix.teslagame.states.State;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;

/**
 * The score and contact rules of the minigame, with the run paused.
 */
public class MinigameRulesTest extends GameHarness {

    /**
     * The minigame state from play, shared by both tests.
     */
    private static State minigame;
    /**
     * Stage holding Tesla and the physics world.
     */
    private static GameStage gameStage;

    @BeforeClass
    public static void startGame() throws Exception {
        startOnMainScreen("showTutorial", "false");
        minigame = play();
        gameStage = field(minigame, "gameStage");
        // Pausing here keeps the run still between the two tests.
        tap((Actor) field(field(minigame, "gameHudStage"), "pauseButton"));
    }

    @Test
    public void theScoreCountsGemsPassedObstaclesAndWholeSeconds() {
        assertTrue(onRender(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A fresh score object, so the running game's score is untouched.
                TheScore score = new TheScore((GameHudStage) field(minigame, "gameHudStage"));
                score.teslaMovesForward(0.5f);
                score.teslaMovesForward(0.5f);
                assertEquals(0, score.getScore());
                // The assertions require a second to count only once the total passes 1.0: 0.5
                // plus 0.5 pays nothing, and another 0.01 pays one point.
                score.teslaMovesForward(0.01f);
                assertEquals(1, score.getScore());
                // A gem adds 10 and an avoided cog 2, so 1 becomes 11 and then 13.
                score.teslaGotGem();
                assertEquals(11, score.getScore());
                score.teslaAvoidsObstacle(Obstacle.ObstacleType.OT_Cog);
                assertEquals(13, score.getScore());
                // A long step pays one second now and carries the rest over.
                score.teslaMovesForward(2.5f);
                assertEquals(14, score.getScore());
                // A step of zero still pays one point, which is the second carried over from the
                // 2.5 step.
                score.teslaMovesForward(0f);
                assertEquals(15, score.getScore());
                return true;
            }
        }));
    }

    /**
     * Puts an obstacle of that type on Tesla and lets the physics find the contact.
     */
    private static void touchTesla(Obstacle.ObstacleType type, String picture) {
        Rectangle tesla = gameStage.getTeslaHeroBounds();
        TheCell cell = new TheCell();
        // The cell takes Tesla's bounds with y raised by Globals.GAME_HEIGHT, the placement these
        // tests use to put the obstacle on Tesla.
        cell.bounds.set(tesla.x, tesla.y + Globals.GAME_HEIGHT, tesla.width, tesla.height);
        World world = field(gameStage, "physWorld");
        new Obstacle().Setup(type, minigame.getAssetManager().get(picture, Texture.class), false, world, cell);
        // A zero time step moves no body, but Box2D still finds new contacts and reports them to
        // the contact listener.
        world.step(0, 6, 2);
    }

    @Test
    public void aGemIsTakenEvenWhileImmortalAndAnObstacleKillsOnlyWhenNot() {
        final TheScore score = field(minigame, "scoreLogic");
        final Actor scoreDialog = field(field(minigame, "overlay"), "scoreDialog");
        assertTrue(onRender(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The whole sequence runs in one render callback, so no frame passes between the
                // steps.
                gameStage.setTeslaImmortal(3f);
                int before = score.getScore();
                touchTesla(Obstacle.ObstacleType.OT_Gem, "minigame/game-gem.png");
                assertEquals(before + 10, score.getScore());
                touchTesla(Obstacle.ObstacleType.OT_Cog, "minigame/game-cog.png");
                // The score dialog has no stage while it is not shown, so a null stage means the
                // immortal Tesla survived the cog.
                assertNull(scoreDialog.getStage());
                // A negative time ends immortality before the barricade is placed.
                gameStage.setTeslaImmortal(-1f);
                touchTesla(Obstacle.ObstacleType.OT_Barricade, "minigame/game-obstacle.png");
                assertNotNull(scoreDialog.getStage());
                return true;
            }
        }));
    }
}
