/*
 * Two tests on one started game with the tutorial off, sharing the main state and its HUD and
 * overlay stages. One taps bonus shop rewards and checks money, the HUD text and the progress
 * dialog's XP label. The other opens settings, checks the screen is dimmed to 60%, and checks that
 * the sound and music toggles save their flags and start or stop the theme.
 */
package com.calvorix.teslagame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.calvorix.teslagame.helpers.MusicHelper;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import com.calvorix.teslagame.states.State;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;

public class BonusesAndSettingsTest extends GameHarness {

    private static State main;
    private static Stage hud;
    private static Stage overlay;

    @BeforeClass
    public static void startGame() throws Exception {
        main = startOnMainScreen("showTutorial", "false");
        hud = field(main, "hudStage");
        overlay = field(main, "overlayStage");
    }

    /**
     * Taps the last actor of the title table as the close button, then waits for the dialog to
     * finish closing.
     */
    private static void close(Dialog dialog) throws Exception {
        tap(dialog.getTitleTable().getChildren().peek());
        sleep(0.6f);
    }

    @Test
    public void theBonusShopGrantsWatchedAdsButNotUnpaidCoinPacks() throws Exception {
        // Baselines are read, not assumed, since the other test may have run first on the same
        // game.
        int money = PreferencesHelper.getMoney();
        float exp = PreferencesHelper.getExp();
        tap((Actor) field(hud, "bonusShopButton"));
        tap(button(overlay, "50 COINS"));
        assertEquals(money + 50, PreferencesHelper.getMoney());
        assertTrue(texts(hud).contains((money + 50) + " "));
        tap(button(overlay, "100 EXP"));
        // exp is cut to an int before the 100 is added: from 0 the label reads 100/200XP.
        assertEquals((int) exp + 100 + "/200XP", ((Label) field(field(overlay, "progressDialog"), "xpLevelLabel")).getText().toString());
        // The 1000-coin pack is not paid for here, so the balance stays at money + 50.
        tap(button(overlay, "1000 COINS"));
        assertEquals(money + 50, PreferencesHelper.getMoney());
        close((Dialog) field(overlay, "bonusesDialog"));
    }

    @Test
    public void settingsSaveTheMuteFlagsAndMusicMuteStopsTheTheme() throws Exception {
        Color before = pixel(4, 4);
        final Actor bonusShop = field(hud, "bonusShopButton");
        // The settings button is whatever is hit 60 units right of the bonus shop button's left
        // edge and 70 above its top.
        Actor settings = onRender(new Callable<Actor>() {
            @Override
            public Actor call() {
                return hud.hit(bonusShop.getX() + 60, bonusShop.getTop() + 70, true);
            }
        });
        tap(settings);
        Dialog dialog = field(overlay, "settingsDialog");
        sleep(0.6f);
        Color dimmed = pixel(4, 4);
        // The pixel must be bright enough, with a channel sum over 0.3, for a 0.6 scale to show
        // beyond the 0.02 margin; for example, 0.5 must become 0.3.
        assertTrue(before + " " + dimmed, before.r + before.g + before.b > 0.3f);
        assertEquals(before.r * 0.6f, dimmed.r, 0.02f);
        assertEquals(before.g * 0.6f, dimmed.g, 0.02f);
        assertEquals(before.b * 0.6f, dimmed.b, 0.02f);

        Array<ImageButton> buttons = new Array<ImageButton>();
        for (Actor actor : dialog.getContentTable().getChildren()) {
            if (actor instanceof com.badlogic.gdx.scenes.scene2d.ui.Table) {
                for (Actor child : ((com.badlogic.gdx.scenes.scene2d.ui.Table) actor).getChildren()) {
                    if (child instanceof ImageButton) buttons.add((ImageButton) child);
                }
            }
        }
        // Buttons are gathered from the content table's inner tables in child order; the first is
        // sound and the second is music.
        ImageButton sound = buttons.get(0), music = buttons.get(1);
        assertFalse(PreferencesHelper.getSoundMute());
        tap(sound);
        assertTrue(PreferencesHelper.getSoundMute());
        assertTrue(sound.isChecked());
        tap(sound);
        assertFalse(PreferencesHelper.getSoundMute());

        assertTrue(MusicHelper.getInstance().isPlayingThemeMusic());
        tap(music);
        assertTrue(PreferencesHelper.getMusicMute());
        assertFalse(MusicHelper.getInstance().isPlayingThemeMusic());
        tap(music);
        assertFalse(PreferencesHelper.getMusicMute());
        assertTrue(MusicHelper.getInstance().isPlayingThemeMusic());
        close(dialog);
    }
}
