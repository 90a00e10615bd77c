/*
 * Walks the first-start tutorial from the main screen, through the diary cut scene and into the
 * minigame, by tapping each step's bubble and then the control that step points to. showsBubble
 * polls until the tutorial helper reports the step and that bubble is attached to the given
 * tutorial stage, then checks the text's window bounds. answer adds the tap and a check that the
 * step's dialog finished. waitForTop blocks until a state of the given type is on top and
 * initialized, since later stages are read from that state.
 */
package com.calvorix.teslagame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import com.calvorix.teslagame.minigame.MinigameState;
import com.calvorix.teslagame.states.State;
import com.calvorix.teslagame.states.cutSceneState.CutScenePagerState;
import com.calvorix.teslagame.tutorial.TutorialHelper;
import com.calvorix.teslagame.tutorial.TutorialStage;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;

/**
 * A first start with no saved preferences walks the whole tutorial by taps.
 */
public class TutorialTest extends GameHarness {

    @BeforeClass
    public static void startGame() throws Exception {
        startOnMainScreen();
    }

    /**
     * Waits until the tutorial is at that step with its bubble up on the stage, and checks that
     * the bubble's text lies within the window.
     */
    private static void showsBubble(final int step, final TutorialStage stage) throws Exception {
        // The stage identity check matters because a bubble can exist before it is added, and
        // steps move between the hud, in-front, overlay, diary and game tutorial stages.
        waitUntil("the bubble of step " + step, 10, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Actor bubble = field(stage, "questionBubble");
                return TutorialHelper.getCurrentStep() == step && bubble != null && bubble.getStage() == stage;
            }
        });
        Rectangle text = onRender(new Callable<Rectangle>() {
            @Override
            public Rectangle call() {
                Actor label = field(stage, "questionLabel");
                // The corners are the label's local top-left (0, height) and bottom-right (width,
                // 0), so the rectangle covers the whole text box after conversion.
                Vector2 topLeft = screenPoint(label, 0, label.getHeight());
                Vector2 bottomRight = screenPoint(label, label.getWidth(), 0);
                return new Rectangle(topLeft.x, topLeft.y, bottomRight.x - topLeft.x, bottomRight.y - topLeft.y);
            }
        });
        // In an 800-wide window, a label at x 790 and 20 wide ends at 810 and fails.
        assertTrue("the text of step " + step + " at " + text + " lies within the window",
                text.x >= 0 && text.y >= 0 && text.x + text.width <= Gdx.graphics.getWidth() && text.y + text.height <= Gdx.graphics.getHeight());
    }

    private static void answer(int step, TutorialStage stage) throws Exception {
        showsBubble(step, stage);
        tap((Actor) field(stage, "questionBubble"));
        // The step must count as finished as soon as the tap on its bubble returns, before the
        // next control is tapped.
        assertTrue(TutorialHelper.getStep(step).isDialogFinished());
    }

    private static void waitForTop(final Class<? extends State> type) throws Exception {
        waitUntil(type.getSimpleName() + " on top", 30, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Being on top is not enough: a freshly pushed state is checked again until it
                // reports itself initialized.
                return type.isInstance(top()) && top().isInitialized();
            }
        });
    }

    @Test
    public void walksTheTutorialByTaps() throws Exception {
        // The main state's stages are captured once and reused at step 7, so the walk relies on
        // returning from the diary to the same main state objects.
        State main = top();
        Stage hudStage = field(main, "hudStage");
        TutorialStage hud = field(hudStage, "tutorialStage");
        Stage inFront = field(main, "inFrontOfTeslaStage");
        TutorialStage inFrontTutorial = field(inFront, "tutorialStage");
        Stage overlay = field(main, "overlayStage");
        TutorialStage overlayTutorial = field(overlay, "tutorialStage");

        answer(0, hud);
        tap((Actor) field(hudStage, "booksButton"));
        answer(1, inFrontTutorial);
        tap((Actor) field(field(inFront, "booksBuyer"), "getBooksButton"));
        // Buying from the books buyer during the tutorial must leave exactly one book in
        // preferences.
        assertEquals(1f, PreferencesHelper.getBooks(), 0.01f);
        answer(2, inFrontTutorial);
        tap((Actor) field(field(hudStage, "progressCircle"), "label"));
        answer(3, overlayTutorial);
        tap((Actor) field(field(overlay, "progressDialog"), "bookLimitButton"));
        answer(4, overlayTutorial);
        tap((Actor) field(field(overlay, "progressDialog"), "exitButton"));
        answer(5, inFrontTutorial);
        tap((Actor) field(hudStage, "diaryButton"));
        waitForTop(CutScenePagerState.class);
        // The diary state's own input replaces its tutorial stage's, so this bubble stays unanswered.
        showsBubble(6, (TutorialStage) field(field(top(), "cutSceneStage"), "tutorialStage"));
        tap((Actor) field(field(top(), "cutSceneStage"), "backButton"));
        answer(7, inFrontTutorial);
        tap((Actor) field(hudStage, "highScoreButton"));
        answer(8, hud);
        // The PLAY button lives in the background stage's extended stage, not on the hud.
        tap(button((Stage) field(field(main, "backgroundStage"), "extendedStage"), "PLAY"));
        waitForTop(MinigameState.class);
        final Stage gameStage = field(top(), "gameStage");
        TutorialStage gameTutorial = onRender(new Callable<TutorialStage>() {
            @Override
            public TutorialStage call() {
                return field(gameStage, "tutorialStage");
            }
        });
        // Steps 9 and 10 are both answered on the minigame's own tutorial stage, one after the
        // other.
        answer(9, gameTutorial);
        answer(10, gameTutorial);

        // Only once the last bubble is answered should the minigame leave its paused state, which
        // is polled here.
        waitUntil("the minigame runs", 5, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !(Boolean) field(gameStage, "isPaused");
            }
        });
        // Finishing the walk must clear the tutorial flag in preferences.
        assertFalse(PreferencesHelper.getTutorialValue());
    }
}
