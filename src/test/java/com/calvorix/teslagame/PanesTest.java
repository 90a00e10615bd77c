/*
 * Moves the main screen between its panes with the HUD tabs and with swipes, then taps Tesla.
 * waitForPane polls until the view's camera and Tesla's centre both reach the expected x and Tesla
 * has stopped. The last check taps Tesla directly and reads his animation in the same render
 * callback.
 */
package com.calvorix.teslagame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;
import com.calvorix.teslagame.states.State;
import com.calvorix.teslagame.states.mainScreenState.stages.heroStage.actors.Hero;
import com.esotericsoftware.spine.AnimationState;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;

public class PanesTest extends GameHarness {

    private static State main;

    @BeforeClass
    public static void startGame() throws Exception {
        main = startOnMainScreen("showTutorial", "false");
    }

    /**
     * Waits until the view and Tesla stand on the pane whose centre is at that x.
     */
    private static void waitForPane(final float viewX, final float teslaX) throws Exception {
        // The camera of the stage in front of Tesla stands in for the view's position.
        final Stage inFront = field(main, "inFrontOfTeslaStage");
        final Hero hero = field(field(main, "teslaStage"), "hero");
        waitUntil("the view at " + viewX + " and Tesla at " + teslaX, 10, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The camera x must match exactly, while Tesla's centre may be off by less than
                // one unit.
                return inFront.getCamera().position.x == viewX && Math.abs(hero.getX(Align.center) - teslaX) < 1 && !hero.isMoving();
            }
        });
    }

    @Test
    public void tabsAndSwipesMoveTheViewAndTeslaWhoAnimatesWhenTapped() throws Exception {
        Stage hud = field(main, "hudStage");
        tap((Actor) field(hud, "clockButton"));
        // Each tab has its own pair: clock gives view 540 and Tesla 756, books 2700.25 for both,
        // and high scores view 1620.25 with Tesla 1350.25.
        waitForPane(540, 756);
        tap((Actor) field(hud, "booksButton"));
        waitForPane(2700.25f, 2700.25f);
        tap((Actor) field(hud, "highScoreButton"));
        waitForPane(1620.25f, 1350.25f);

        // Swipes run at 45% of the window height from the top.
        float y = Gdx.graphics.getHeight() * 0.45f;
        // Dragging left from 450 to 100 moves to the books pane, and dragging back right returns
        // to the high score pane.
        drag(450, y, 100, y, 0);
        waitForPane(2700.25f, 2700.25f);
        drag(100, y, 450, y, 0);
        waitForPane(1620.25f, 1350.25f);

        final Stage teslaStage = field(main, "teslaStage");
        final Hero hero = field(teslaStage, "hero");
        assertTrue(onRender(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Rectangle rectangle = hero.getActorRectangle();
                // The tap goes to the centre of Tesla's rectangle, converted to y-down screen
                // coordinates.
                Vector2 point = teslaStage.stageToScreenCoordinates(rectangle.getCenter(new Vector2()));
                InputProcessor input = Gdx.input.getInputProcessor();
                input.touchDown((int) point.x, (int) point.y, 0, 0);
                input.touchUp((int) point.x, (int) point.y, 0, 0);
                AnimationState.TrackEntry entry = ((AnimationState) field(hero, "state")).getCurrent(0);
                // Being in the same callback as the tap, a track time of 0 shows that this tap
                // started a non-idle animation that no frame has advanced yet.
                return !entry.getAnimation().getName().equals("idle") && entry.getTrackTime() == 0;
            }
        }));
    }
}
