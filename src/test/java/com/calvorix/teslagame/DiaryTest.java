/*
 * Drives the diary screen through taps, drags and the back key. Helpers wait for the pager state
 * to be on top and initialized, find chapter buttons by name, read a button's preview file name,
 * and unlock a chapter whether or not the unlock is refused. One test pages through an eight-page
 * comic and leaves it by sliding and by back; the other checks which unlocks the level and coins
 * allow and that they hold after reopening.
 */
package com.calvorix.teslagame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import com.calvorix.teslagame.states.State;
import com.calvorix.teslagame.states.cutSceneState.CutScenePagerState;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;

/**
 * The diary and its comic viewer, at level 10 with 2000 coins and the tutorial off.
 */
public class DiaryTest extends GameHarness {

    private static State main;

    @BeforeClass
    public static void startGame() throws Exception {
        main = startOnMainScreen("showTutorial", "false", "level", "10", "money", "2000");
    }

    private static Stage openDiary() throws Exception {
        tap((Actor) field(field(main, "hudStage"), "diaryButton"));
        waitUntil("the diary", 10, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Initialized as well as on top, since a pushed state is initialized only after
                // the loading screen ends.
                return top() instanceof CutScenePagerState && top().isInitialized();
            }
        });
        return field(top(), "cutSceneStage");
    }

    private static void waitForMain() throws Exception {
        waitUntil("the main screen again", 10, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Identity check: the same main state must be back on top.
                return top() == main;
            }
        });
    }

    private static Actor chapter(final Stage diary, final int id) {
        return onRender(new Callable<Actor>() {
            @Override
            public Actor call() {
                // Chapter buttons are named by id, so chapter 4 is the actor named "4".
                return diary.getRoot().findActor(String.valueOf(id));
            }
        });
    }

    private static String picture(final Button chapter) {
        return onRender(new Callable<String>() {
            @Override
            public String call() {
                TextureRegionDrawable up = (TextureRegionDrawable) chapter.getStyle().up;
                return ((FileTextureData) up.getRegion().getTexture().getTextureData()).getFileHandle().name();
            }
        });
    }

    private static boolean isShowing(Stage overlay) {
        return field(overlay, "isShowing");
    }

    private static void unlock(Stage diary, int id) throws Exception {
        Stage overlay = field(top(), "cutSceneOverlayStage");
        tap(chapter(diary, id));
        assertTrue(isShowing(overlay));
        Dialog dialog = field(overlay, "unlockCutSceneDialog");
        tap(button(overlay, "Unlock"));
        // Still showing means the unlock was refused and the dialog stayed up; its close button is
        // the last title-table actor.
        if (isShowing(overlay)) {
            Actor close = dialog.getTitleTable().getChildren().peek();
            assertTrue(close instanceof ImageButton);
            tap(close);
        }
        sleep(0.5f);
    }

    @Test
    public void showsAnUnlockedComicAndSwipesThroughIt() throws Exception {
        final Stage diary = openDiary();
        unlock(diary, 1);
        tap(chapter(diary, 1));
        final Stage comic = field(top(), "comicStage");
        assertTrue(comic.getRoot().isVisible());
        assertEquals(1, (int) field(comic, "actualPosition"));
        float y = Gdx.graphics.getHeight() / 2f;
        // A leftward drag, x 450 to 100, turns to the next page: 1 to 2.
        drag(450, y, 100, y, 0);
        assertEquals(2, (int) field(comic, "actualPosition"));
        // Two rightward drags from page 2 reach 1 and then stop there.
        drag(100, y, 450, y, 0);
        drag(100, y, 450, y, 0);
        assertEquals(1, (int) field(comic, "actualPosition"));
        final Actor hand = field(top(), "handAnimationImage");
        // Seven drags take page 1 to 8; the hand stays hidden before the last page.
        for (int page = 2; page <= 8; page++) {
            assertFalse(hand.isVisible());
            drag(450, y, 100, y, 0);
        }
        // A further drag on page 8 is ignored, and the hand now shows.
        drag(450, y, 100, y, 0);
        assertEquals(8, (int) field(comic, "actualPosition"));
        assertTrue(hand.isVisible());

        // A vertical drag over 0.4 s slides the comic away; the wait needs it hidden, its root
        // back at Y 0, and the diary stage among the multiplexer's processors again.
        drag(270, 800, 270, 100, 0.4f);
        waitUntil("the comic slides away", 5, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !comic.getRoot().isVisible() && comic.getRoot().getY() == 0
                        && Gdx.input.getInputProcessor() instanceof InputMultiplexer
                        && ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().contains(diary, true);
            }
        });

        // Back first closes an open comic; only the second back leaves the diary.
        tap(chapter(diary, 1));
        assertTrue(comic.getRoot().isVisible());
        key(Input.Keys.BACK);
        assertFalse(comic.getRoot().isVisible());
        key(Input.Keys.BACK);
        waitForMain();
    }

    @Test
    public void unlocksAChapterOnlyWhenLevelAndCoinsReachItsPrice() throws Exception {
        Stage diary = openDiary();
        Button next = field(diary, "nextPageButton");
        // Chapters 4 and 5 are on the next page; the pause waits out the page change.
        tap(next);
        sleep(1);
        // Chapter 5 wants level 15 and 2000 coins: the coins are there, the level is not.
        unlock(diary, 5);
        assertEquals(2000, PreferencesHelper.getMoney());
        // Chapter ids index getUnlockedScenes directly, so chapter 5 is element 5.
        assertFalse(PreferencesHelper.getUnlockedScenes()[5]);
        // Chapter 4 wants level 10 and 1500 coins.
        unlock(diary, 4);
        // 2000 - 1500 leaves 500 coins.
        assertEquals(500, PreferencesHelper.getMoney());
        assertTrue(PreferencesHelper.getUnlockedScenes()[4]);
        assertEquals("cutScenka4PreviewUnlock.png", picture((Button) chapter(diary, 4)));

        tap((Actor) field(diary, "previousPageButton"));
        sleep(1);
        // Chapter 3 wants level 7 and 1000 coins: the level is there, the coins are not.
        unlock(diary, 3);
        assertEquals(500, PreferencesHelper.getMoney());
        assertFalse(PreferencesHelper.getUnlockedScenes()[3]);
        // Chapter 2 wants level 4 and 500 coins.
        unlock(diary, 2);
        // 500 - 500 leaves 0, which the HUD shows as "0 " on a line of its own.
        assertEquals(0, PreferencesHelper.getMoney());
        assertTrue(texts((Stage) field(main, "hudStage")).contains("\n0 \n"));

        tap((Actor) field(diary, "backButton"));
        waitForMain();
        // Reopened after going back to main, the diary still shows chapter 2 unlocked and chapter
        // 3 locked.
        diary = openDiary();
        assertEquals("cutScenka2PreviewUnlock.png", picture((Button) chapter(diary, 2)));
        assertEquals("cutScenka3PreviewLock.png", picture((Button) chapter(diary, 3)));
        key(Input.Keys.BACK);
        waitForMain();
    }
}
