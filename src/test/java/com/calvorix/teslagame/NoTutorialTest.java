/*
 * Starts on the main screen with the tutorial turned off and checks what the HUD shows. One test
 * expects the tutorial stage to hold no question bubble and no actors; the other reads two screen
 * pixels to check that the level circle's inside differs from the HUD frame's border.
 */
package com.calvorix.teslagame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;
import com.calvorix.teslagame.tutorial.TutorialStage;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;

public class NoTutorialTest extends GameHarness {

    @BeforeClass
    public static void startGame() throws Exception {
        startOnMainScreen("showTutorial", "false");
    }

    @Test
    public void aStartWithTheTutorialOffShowsNoBubble() throws Exception {
        // Waits a second so a bubble that was going to appear would have done so.
        sleep(1);
        Stage hud = field(top(), "hudStage");
        final TutorialStage tutorial = field(hud, "tutorialStage");
        assertTrue(onRender(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Actor bubble = field(tutorial, "questionBubble");
                return bubble == null && tutorial.getActors().size == 0;
            }
        }));
    }

    @Test
    public void theLevelCircleShowsThroughTheHudFrame() throws Exception {
        final Stage hud = field(top(), "hudStage");
        final Actor circle = field(hud, "progressCircle");
        Vector2[] points = onRender(new Callable<Vector2[]>() {
            @Override
            public Vector2[] call() {
                // The frame is the actor added right after the circle.
                Actor frame = hud.getActors().get(hud.getActors().indexOf(circle, true) + 1);
                return new Vector2[]{screenPoint((Actor) field(circle, "labelBackground"), Align.left), screenPoint(frame, 5, frame.getHeight() / 2)};
            }
        });
        // pixel counts y from the bottom, so screen y is flipped: with a height of 720, screen y
        // 100 becomes 620.
        int height = Gdx.graphics.getHeight();
        Color inside = pixel((int) points[0].x, height - (int) points[0].y);
        Color border = pixel((int) points[1].x, height - (int) points[1].y);
        // Colors compare by component, so equal pixels mean the circle is hidden behind the frame.
        assertNotEquals(border, inside);
    }
}
