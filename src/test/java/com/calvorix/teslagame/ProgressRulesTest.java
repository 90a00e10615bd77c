/*
 * Tests progress rules by calling the game's own helpers on the render thread, starting from the
 * fresh preferences written by start. Levels and upgrade points come from GameProgressController,
 * which reads private bounds by reflection; battery prices and buying go through the same
 * controller; and the high score list goes through HighScoreHelper. Results are checked by reading
 * back values saved through PreferencesHelper.
 */
package com.calvorix.teslagame;

import com.calvorix.teslagame.events.progresscontroller.AddExpEvent;
import com.calvorix.teslagame.helpers.GameProgressController;
import com.calvorix.teslagame.helpers.HighScoreHelper;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import org.junit.BeforeClass;
import org.junit.Test;


import static org.junit.Assert.*;

/**
 * The rules of levels, battery prices and high scores, on the running game's own helpers.
 */
public class ProgressRulesTest extends GameHarness {

    @BeforeClass
    public static void startGame() throws Exception {
        startOnMainScreen("showTutorial", "false");
    }

    /**
     * Reads the controller's private lower and upper experience bounds for the current level; the
     * int casts unbox the reflected values.
     */
    private static void assertBounds(GameProgressController controller, int level, int lower, int upper) {
        assertEquals(level, PreferencesHelper.getLevel());
        assertEquals(lower, (int) field(controller, "experienceLowerBound"));
        assertEquals(upper, (int) field(controller, "experienceUpperBound"));
    }

    @Test
    public void levelsHaveTheirExperienceBoundsAndABigGainJumpsSeveral() {
        run(new Runnable() {
            @Override
            public void run() {
                GameProgressController controller = GameProgressController.getInstance();
                int points = PreferencesHelper.getUpgradePoints();
                // Experience 199 is still inside level 1, whose bounds are 0 to 200.
                controller.addExperience(199);
                assertBounds(controller, 1, 0, 200);
                // Reaching level 2 gives exactly one upgrade point.
                controller.addExperience(200);
                assertBounds(controller, 2, 200, 400);
                assertEquals(points + 1, PreferencesHelper.getUpgradePoints());
                // 400 to 600 is level 3, 600 to 900 level 4, 900 to 1300 level 5.
                controller.addExperience(1000);
                assertBounds(controller, 5, 900, 1300);
                assertEquals(points + 4, PreferencesHelper.getUpgradePoints());
            }
        });
    }

    @Test
    public void gainedExperienceIsKeptForTheProgressDialog() {
        run(new Runnable() {
            @Override
            public void run() {
                GameProgressController controller = GameProgressController.getInstance();
                float experience = controller.getShowProgressDialogEvent().getExperience();
                // The assertion right after post requires the bus to deliver the event to the
                // controller before post returns.
                Game.bus.post(new AddExpEvent(50));
                assertEquals(experience + 50, controller.getShowProgressDialogEvent().getExperience(), 0.001f);
            }
        });
    }

    @Test
    public void batteriesCostFiftyAndOnlyWholeFreePlacesCanBeFilled() {
        run(new Runnable() {
            @Override
            public void run() {
                GameProgressController controller = GameProgressController.getInstance();
                // Each battery costs 50, so 3 cost 150 and none cost nothing.
                assertEquals(0, controller.priceForBooks(0));
                assertEquals(150, controller.priceForBooks(3));
                // Fresh preferences leave one free place; buying one fills it.
                assertEquals(1, controller.returnMaxAmountOfBooksToBuy());
                assertTrue(controller.buyBooks(1));
                assertEquals(0, controller.returnMaxAmountOfBooksToBuy());
                controller.increaseBookLimit();
                controller.increaseBookLimit();
                // A battery partly read still takes its whole place.
                PreferencesHelper.saveLastTimeout(System.currentTimeMillis() / 1000 - 60);
                controller.onResume();
                assertTrue(PreferencesHelper.getBooks() < 1);
                // The partly used battery still holds its place, so one place less than the
                // maximum can be bought.
                assertEquals(PreferencesHelper.getMaxBookCount() - 1, controller.returnMaxAmountOfBooksToBuy());
            }
        });
    }

    @Test
    public void aHighScoreIsKeptOnlyWhenItBeatsOneOfTheBest() {
        run(new Runnable() {
            @Override
            public void run() {
                // Scores are kept best first in four slots, with unused slots holding 0.
                assertTrue(HighScoreHelper.updateHighScore(50));
                assertTrue(HighScoreHelper.updateHighScore(80));
                assertTrue(HighScoreHelper.updateHighScore(20));
                assertArrayEquals(new int[]{80, 50, 20, 0}, PreferencesHelper.getHighScore());
                assertTrue(HighScoreHelper.updateHighScore(60));
                assertArrayEquals(new int[]{80, 60, 50, 20}, PreferencesHelper.getHighScore());
                // 10 beats none of 80, 60, 50 and 20, so it is rejected and nothing changes.
                assertFalse(HighScoreHelper.updateHighScore(10));
                assertArrayEquals(new int[]{80, 60, 50, 20}, PreferencesHelper.getHighScore());
                assertTrue(HighScoreHelper.updateHighScore(30));
                assertArrayEquals(new int[]{80, 60, 50, 30}, PreferencesHelper.getHighScore());
                // 100 goes to the top and pushes the other scores down, so 30 drops out.
                assertTrue(HighScoreHelper.updateHighScore(100));
                assertArrayEquals(new int[]{100, 80, 60, 50}, PreferencesHelper.getHighScore());
            }
        });
    }
}
