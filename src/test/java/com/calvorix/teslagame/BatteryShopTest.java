/*
 * Walks one long scenario in order on a single started game: buying until the stock is full,
 * purchases refused for space and then for money, and spending upgrade points. It then lets
 * reading time pass and checks experience, level and points. Each step relies on the state the one
 * before left, so the assertions cannot be reordered.
 */
package com.calvorix.teslagame;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import com.calvorix.teslagame.states.State;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;

/**
 * The battery shop, reading and the progress dialog, from 75 coins and 1 of 2 batteries.
 */
public class BatteryShopTest extends GameHarness {

    private static State main;

    @BeforeClass
    public static void startGame() throws Exception {
        // lastTimeout is the current second, so no reading time has passed during the buying
        // checks.
        main = startOnMainScreen("showTutorial", "false", "money", "75", "maxBookCount", "2", "booksAmount", "1",
                "lastTimeout", String.valueOf(System.currentTimeMillis() / 1000));
    }

    private static String text(Object owner, String label) {
        return ((Label) field(owner, label)).getText().toString();
    }

    @Test
    public void buysBatteriesReadsThemAndSpendsUpgradePoints() throws Exception {
        Stage hud = field(main, "hudStage");
        Object booksBuyer = field(field(main, "inFrontOfTeslaStage"), "booksBuyer");
        Actor get = field(booksBuyer, "getBooksButton");
        Actor note = field(booksBuyer, "noMoneyContainer");
        Stage overlay = field(main, "overlayStage");
        Object progressDialog = field(overlay, "progressDialog");
        Object progressCircle = field(hud, "progressCircle");

        tap((Actor) field(hud, "booksButton"));
        sleep(1);
        tap(get);
        // One battery cost 50: 75 coins became 25, and the count went from 1 to the limit of 2.
        assertEquals(2f, PreferencesHelper.getBooks(), 0.1f);
        assertEquals(25, PreferencesHelper.getMoney());
        String hudTexts = texts(hud);
        assertTrue(hudTexts, hudTexts.contains("2/2") && hudTexts.contains("25 "));

        // With the stock full the refusal names space, although 25 coins would also fall short of
        // 50.
        tap(get);
        assertTrue(note.isVisible());
        assertTrue(text(booksBuyer, "sliderInfoLabel").contains("enough space"));
        assertEquals(2f, PreferencesHelper.getBooks(), 0.1f);

        tap((Actor) field(progressCircle, "label"));
        assertEquals("1", text(progressDialog, "levelLabel"));
        assertEquals("2", text(progressDialog, "bookCountLabel"));
        assertEquals("25", text(progressDialog, "coinsCountLabel"));
        assertEquals("1", text(progressDialog, "upgradePointsLabel"));
        // The experience bar's fill is drawn over its background.
        Actor bar = field(progressDialog, "expProgressBar");
        assertSame(bar, bar.getParent().getChildren().peek());
        // The only upgrade point raises the limit from 2 to 3, leaving 0.
        tap((Actor) field(progressDialog, "bookLimitButton"));
        assertEquals(3, PreferencesHelper.getMaxBookCount());
        assertEquals("3", text(progressDialog, "bookLimitLabel"));
        assertEquals("0", text(progressDialog, "upgradePointsLabel"));
        // With no points this changes nothing: XP per battery stays 200.
        tap((Actor) field(progressDialog, "xpPerBookButton"));
        assertEquals(200, PreferencesHelper.getPerBookExperience());
        assertEquals(0, PreferencesHelper.getUpgradePoints());
        tap((Actor) field(progressDialog, "exitButton"));
        sleep(0.5f);

        // One battery now shows a price of 50 against 25 coins, so this refusal names money.
        tap((Actor) field(booksBuyer, "arrowRight"));
        assertEquals("50", text(booksBuyer, "coinsLabel"));
        tap(get);
        assertTrue(text(booksBuyer, "sliderInfoLabel").contains("that money"));
        assertEquals(2f, PreferencesHelper.getBooks(), 0.1f);
        assertEquals(25, PreferencesHelper.getMoney());

        // Three batteries' worth of time has passed: both batteries are read, 400 experience.
        run(new Runnable() {
            @Override
            public void run() {
                // Moving the last timeout 900 seconds back makes that reading time count; the wait
                // below allows 15 seconds for it.
                PreferencesHelper.saveLastTimeout(System.currentTimeMillis() / 1000 - 900);
            }
        });
        waitUntil("the batteries are read", 15, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PreferencesHelper.getBooks() == 0;
            }
        });
        // 400 is 2 batteries at 200 each; it takes level 1 to 3 with one point per level gained,
        // and the raised limit shows as 0/3.
        assertEquals(400f, PreferencesHelper.getExp(), 0.01f);
        assertEquals(3, PreferencesHelper.getLevel());
        assertEquals(2, PreferencesHelper.getUpgradePoints());
        sleep(0.2f);
        assertEquals("3", text(progressCircle, "label"));
        assertTrue(texts(hud).contains("0/3"));

        tap((Actor) field(progressCircle, "label"));
        assertEquals("3", text(progressDialog, "levelLabel"));
        assertEquals("2", text(progressDialog, "upgradePointsLabel"));
        // With a point available, the same button adds 10, taking 200 to 210, and spends the
        // point.
        tap((Actor) field(progressDialog, "xpPerBookButton"));
        assertEquals(210, PreferencesHelper.getPerBookExperience());
        assertEquals("210", text(progressDialog, "perBookExperienceLabel"));
        assertEquals(1, PreferencesHelper.getUpgradePoints());
    }
}
