/*
 * Gathers the game's shared layout sizes, font sizes, progression tables, time units and enums in
 * one class of static members. Many sizes are derived from FIELD_WIDTH, ELEMENT_SIZE,
 * ELEMENT_DRAWER_HEIGHT or the game size, so changing one of those rescales every field built from
 * it. Four lookup maps keyed by small integers are built once in static blocks and handed out
 * read-only. Two paddings read the live screen size when the class is first initialized.
 * getPreferences returns the persistent key-value store, and a few non-final statics can be
 * reassigned by any code that uses them.
 */
package com.calvorix.teslagame;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Constants {
    /**
     * Not final, so this is only a starting value; Game.create passes it to Gdx.app.setLogLevel
     * once, so a later change here reaches the log only if it is set again.
     */
    public static int GLOBAL_LOG_LEVEL = Application.LOG_DEBUG;

    public static final String TESLA_GAME_APP_STORE_NAME = "the-great-mind-of-tesla";
    public static final String TESLA_GAME_ID = "com.calvorix.teslagame";
    public static final String TESLA_APPLE_ID = "YOUR_APPLE_APP_ID";

    public static final float SCREEN_OFFSET = 0.25f;

    public static final float GAME_SCALE_HORIZONTAL = 0.4f;
    public static final float GAME_SCALE_VERTICAL = 0.4f;

    /**
     * Halved further down into CAMERA_OFFSET_HORIZONTAL 540 and CAMERA_OFFSET_VERTICAL 990.
     */
    public static final float GAME_SIZE_WIDTH = 1080f;
    public static final float GAME_SIZE_HEIGHT = 1980f;

    public static final float DANE_ICON_HEIGHT = 198f;
    public static final float QUESTION_HORIZONTAL_PADDING = 1100f;
    public static final float QUESTION_VERTICAL_PADDING = 54f;

    public static final float CUT_SCENE_PAGER_MAIN_TITLE_PADDING = 132f;

    public static final float FIELD_WIDTH = 864f;
    /**
     * Not final, so any code can change it for every reader; PROGRESS_BAR_HEIGHT starts at the
     * same 123.75 but is final and does not follow such changes.
     */
    public static float FIELD_HEIGHT = 123.75f;

    /**
     * 864 * 0.625 = 540; FIELD_WIDTH is a compile-time constant, so this and the other fields
     * derived from it are fixed when compiled and change only if FIELD_WIDTH itself is edited.
     */
    public static final float WATCH_ADD_CONTAINER_WIDTH = FIELD_WIDTH * 0.625f;
    public static final float CHALLENGE_PADDING = 30.461538f;
    public static final float GET_BOOKS_BUTTON_WIDTH = 308.57144f;
    public static final float GET_BOOKS_BUTTON_HEIGHT = 154.28572f;
    public static final float CIRCLE_HUD_WIDTH = 171.42857f;
    public static final float CIRCLE_HUD_HORIZONTAL_PADDING = 43.2f;
    public static final float ELEMENT_SIZE = 220f;
    public static final float ELEMENT_VERTICAL_PADDING = 0f;
    public static final float MODIFIER_SIZE = 216f;
    public static final float ARROW_WIDTH = 109.66153f;
    /**
     * Arrows are square: both sides are 109.66153.
     */
    public static final float ARROW_HEIGHT = ARROW_WIDTH;
    public static final float MODIFIER_POSITION_Y = 115.5f;

    /**
     * 864 / 16 = 54, and ERASER_POSITION_X below is 864 * 0.75 = 648.
     */
    public static final float PAPER_FRAME_INNER_PADDING = FIELD_WIDTH / 16;
    public static final float ERASER_POSITION_X = FIELD_WIDTH * 0.75f;
    public static final float TORNADO_POSITION_X = 972f;


    public static final int FONT_X_LARGE_SIZE = 198;
    public static final int FONT_LARGE_SIZE = 132;
    public static final int FONT_MEDIUM_SIZE = 99;
    public static final int FONT_X_SMALL_SIZE = 56;
    public static final int FONT_XX_SMALL_SIZE = 39;
    public static final int FONT_CHALK_SIZE = 79;

    public static final float FIFTH_ROW_SKILL_POINTS_PADDING_LEFT = 31.05f;



    /**
     * Create level map
     */
    public static Map<Integer, Integer> cutScenesLevel;
    /**
     * The four map fields are not final, so their references can be reassigned, but each map they
     * start with throws UnsupportedOperationException on put or remove.
     */
    public static Map<Integer, Integer> cutScenesMoney;
    public static Map<Integer, Integer> levels;
    public static Map<Integer, Integer> books;

    static {
        // Filled through a local HashMap and then wrapped with Collections.unmodifiableMap; the
        // local goes out of scope when the block ends, so the wrapper is the only reference left.
        // Keys run 1 to 10; get with any other key returns null, and unboxing that into an int
        // throws NullPointerException.
        Map<Integer, Integer> aMap = new HashMap<Integer, Integer>();
        aMap.put(1, 1);
        aMap.put(2, 4);
        aMap.put(3, 7);
        aMap.put(4, 10);
        aMap.put(5, 15);
        aMap.put(6, 20);
        aMap.put(7, 14);
        aMap.put(8, 16);
        aMap.put(9, 18);
        aMap.put(10, 20);
        cutScenesLevel = Collections.unmodifiableMap(aMap);
    }
    static {
        // Same pattern with keys 1 to 10; key 1 maps to 0, and get(3) returns 1000.
        Map<Integer, Integer> aMap = new HashMap<Integer, Integer>();
        aMap.put(1, 0);
        aMap.put(2, 500);
        aMap.put(3, 1000);
        aMap.put(4, 1500);
        aMap.put(5, 2000);
        aMap.put(6, 2500);
        aMap.put(7, 3332);
        aMap.put(8, 45536);
        aMap.put(9, 53543);
        aMap.put(10, 54361);
        cutScenesMoney = Collections.unmodifiableMap(aMap);
    }
    static {
        // Keys 1 to 13 with values rising from 40 to 1900; get(14) returns null.
        Map<Integer, Integer> aMap = new HashMap<Integer, Integer>();
        aMap.put(1, 40);
        aMap.put(2, 80);
        aMap.put(3, 120);
        aMap.put(4, 160);
        aMap.put(5, 200);
        aMap.put(6, 260);
        aMap.put(7, 300);
        aMap.put(8, 450);
        aMap.put(9, 560);
        aMap.put(10, 680);
        aMap.put(11, 790);
        aMap.put(12, 1000);
        aMap.put(13, 1900);
        levels = Collections.unmodifiableMap(aMap);
    }
    static {
        // Keys 1 to 13, as in levels; from key 9 on the value stays at 100, so get(9) through
        // get(13) all return 100.
        Map<Integer, Integer> aMap = new HashMap<Integer, Integer>();
        aMap.put(1, 40);
        aMap.put(2, 45);
        aMap.put(3, 50);
        aMap.put(4, 55);
        aMap.put(5, 60);
        aMap.put(6, 70);
        aMap.put(7, 80);
        aMap.put(8, 90);
        aMap.put(9, 100);
        aMap.put(10, 100);
        aMap.put(11, 100);
        aMap.put(12, 100);
        aMap.put(13, 100);
        books = Collections.unmodifiableMap(aMap);
    }
    public static final float TIME_TO_READ_ONE_BOOK = 300f;

    /**
     * Counted in seconds, the same whole-second unit Game uses for its last timeout: MINUTE is 60,
     * HOUR 3600, and DAY 24 * 3600 = 86400.
     */
    public static final int HOUR = 60 * 60;
    public static final int MINUTE = 60;
    public static final int DAY = 24 * HOUR;

    public static final float CANCEL_BUTTON_PADDING = 43.2f;
    public static final float CONFIRMATION_DIALOG_QUESTION_PADDING = 43.2f;

    public static final float BOOKS_PROGRESS_BAR_WIDTH = FIELD_WIDTH * 0.5f;
    /**
     * 864 / 40 = 21.6.
     */
    public static final float BONUS_ELEMENT_PADDING = FIELD_WIDTH / 40f;
    public static final float BONUS_ACTION_BOTTOM_PADDING = 20.526316f;
    public static final float SMALL_FRAME_WIDTH = FIELD_WIDTH * 0.5f;
    /**
     * SMALL_FRAME_WIDTH is 432 and this is 216, a 2:1 frame.
     */
    public static final float SMALL_FRAME_HEIGHT = FIELD_WIDTH * 0.25f;
    public static final float SMALL_FRAME_TABLE_PADDING = FIELD_WIDTH / 16f;
    public static final float TIMER_FRAME_HEIGHT = 396f;
    /**
     * This and BOOKS_BUYER_PADDING are both 864 / 8 = 108, and BOOKS_BUYER_SLIDER_PADDING is 864 /
     * 6 = 144.
     */
    public static final float PAPER_FRAME_PADDING = FIELD_WIDTH / 8f;
    public static final float BOOKS_BUYER_PADDING = FIELD_WIDTH / 8f;
    public static final float BOOKS_BUYER_SLIDER_PADDING = FIELD_WIDTH / 6f;
    public static final float DIALOG_CIRCLE_BUTTON_SIZE = 132f;
    public static final float DIALOG_BUTTON_INNER_PADDING = 27f;
    public static final float HIGH_SCORE_DOWN_OFFSET = 891f;
    public static final float HERO_Y_POSITION = 99f;
    public static final float CHALLENGE_DOWN_OFFSET = 138.6f;

    /**
     * Equal to ELEMENT_SIZE, 220.
     */
    public static final float DIALOG_TITLE_BAR_HEIGHT = ELEMENT_SIZE;
    public static final float DIALOG_BUTTONS_BOTTOM_PADDING = 27f;

    public static final float HERO_MIDDLE_SCREEN_X_POSITION = 1350.25f;

    public static final float PAPER_FRAME_WIDTH = FIELD_WIDTH;
    /**
     * 864 * 0.5 = 432, half of PAPER_FRAME_WIDTH.
     */
    public static final float PAPER_FRAME_HEIGHT = FIELD_WIDTH * 0.5f;
    public static final float FIRST_ROW_COLUMN_WIDTH = 248.4f;
    public static final float FOURTH_ROW_COLUMN_WIDTH = 198.72f;
    public static final float FOURTH_ROW_SKILLS_PADDING = 33.12f;
    public static final float BETWEEN_ROW_PADDING = 33.12f;

    public static final float PROGRESS_DIALOG_HEIGHT = 1089f;
    public static final float PROGRESS_DIALOG_PADDING_VERTICAL = 445.5f;

    public static final float SMALL_DIALOG_HEIGHT = 567.7714f;
    public static final float SMALL_DIALOG_PADDING_VERTICAL = 706.11426f;

    public static final float BOOKS_BUYER_SLIDER_WIDTH = 475.19998f;
    public static final float BOOKS_BUYER_SLIDER_HEIGHT = 121.846146f;
    public static final float BOOKS_BUYER_SLIDER_KNOB_HEIGHT = 243.69229f;

    public static final float MEDIUM_DIALOG_HEIGHT = 1188f;
    public static final float LARGE_DIALOG_HEIGHT = 1782f;

    public static final float TIME_COUNTER_OFFSET = 49.5f;

    public static final float LARGE_DIALOG_PADDING_VERTICAL = 108f;
    public static final float SUMMARY_DIALOG_INNER_PADDING = 43.2f;
    public static final float HUD_TOP_PADDING = 56.57143f;
    /**
     * 864 * 2.0625 = 1782, the same as LARGE_DIALOG_HEIGHT.
     */
    public static final float BONUSES_DIALOG_HEIGHT = FIELD_WIDTH * 2.0625f;
    public static final float SCORE_DIALOG_HEIGHT = 1584f;
    public static final float UNLOCK_CUT_SCENE_DIALOG_HEIGHT = 1584f;


    public static final float CHALLENGE_FRAME_HEIGHT = 792f;
    public static final float CHALLENGE_CONTAINER_WIDTH = 864f;
    /**
     * 220 * 2.25 = 495.
     */
    public static final float CHALLENGE_CONTAINER_HEIGHT = ELEMENT_SIZE * 2.25f;
    public static final float CUT_SCENE_CONTAINER_WIDTH = 695.51996f;
    public static final float CUT_SCENE_CONTAINER_HEIGHT = 178.2f;
    public static final float HIGH_SCORE_FRAME_HEIGHT = 565.7143f;

    public static final float HUD_VERTICAL_PADDING = 111f;
    public static final float HUD_PROGRESS_FRAME_PADDING = 180f;

    public static final float TOP_HUD_BUTTON_SIZE = 135f;
    public static final float HUD_BUTTON_TOP_VERTICAL_PADDING = 10.8f;
    public static final float HUD_BUTTON_TOP_HORIZONTAL_PADDING = 36f;

    public static final float DIALOG_WIDTH = 993.6f;
    public static final float DIALOG_PADDING_HORIZONTAL = 43.2f;
    public static final float DIALOG_CONTENT_PADDING = 54f;
    public static final float DIALOG_BOTTOM_PADDING = 216f;

    public static final float DEFAULT_TUTORIAL_QUEST_BUBBLE_WIDTH = 702f;
    public static final float SMALL_TUTORIAL_QUEST_BUBBLE_WIDTH = 486f;
    public static final float DEFAULT_TUTORIAL_QUEST_BUBBLE_HEIGHT = 360f;

    public static final float ELEMENT_DRAWER_HEIGHT = 198f;
    // Integer division of the screen size
    public static final float MINIGAME_BUTTON_HORIZONTAL_PADDING = Gdx.graphics.getHeight() / 30;
    /**
     * Neither this nor the previous padding is a compile-time constant: both are read from
     * Gdx.graphics when the class is first initialized, so Gdx.graphics must be set by then, and
     * later resizes leave them unchanged. A 1080-pixel width gives 1080 / 14 = 77, stored as 77.0
     * rather than 77.14.
     */
    public static final float MINIGAME_BUTTON_VERTICAL_PADDING = Gdx.graphics.getWidth() / 14;

    public static final float LEFT_SCREEN_VERTICAL_POSITION = 0f;
    /**
     * The middle and right positions are exactly one GAME_SIZE_WIDTH apart: 2160.25 - 1080.25 =
     * 1080.
     */
    public static final float MIDDLE_SCREEN_VERTICAL_POSITION = 1080.25f;
    public static final float RIGHT_SCREEN_VERTICAL_POSITION = 2160.25f;

    /**
     * Half of the 1080 by 1980 game size: 540 horizontally, 990 vertically.
     */
    public static final float CAMERA_OFFSET_HORIZONTAL = GAME_SIZE_WIDTH / 2;
    public static final float CAMERA_OFFSET_VERTICAL = GAME_SIZE_HEIGHT / 2;
    public static final float GAME_BOARD_PADDING = 27f;

    public static final float BOTTOM_BUTTON_SIZE = 220f;
    public static final float BOTTOM_BUTTON_PADDING = 132f;
    public static final float BOTTOM_BUTTON_TABLE_PADDING = 132f;
    public static final float BOTTOM_BUTTON_VERTICAL_PADDING = 43.2f;
    public static final float BOTTOM_TAB_HEIGHT = 330f;
    /**
     * 198 * 1.5 = 297; the margin below is 198 / 6 = 33.
     */
    public static final float SCORE_BUTTON_TABLE_HEIGHT = ELEMENT_DRAWER_HEIGHT * 1.5f;
    public static final float HORIZONTAL_PROGRESS_BAR_MARGIN = ELEMENT_DRAWER_HEIGHT / 6f;
    public static final float EXPERIENCE_PROGRESS_BAR_WIDTH = 596.16003f;
    /**
     * Same as BOOKS_PROGRESS_BAR_WIDTH, 864 * 0.5 = 432.
     */
    public static final float CASH_PROGRESS_BAR_WIDTH = BOOKS_PROGRESS_BAR_WIDTH;
    public static final float PROGRESS_BAR_HEIGHT = 123.75f;

    /**
     * 220 * 1.5 = 330.
     */
    public static final float CUT_SCENE_HEIGHT = ELEMENT_SIZE * 1.5f;
    public static final int NUMBER_OF_CUT_SCENES = 6;

    public static final float UPGRADES_SPACING = 132.48f;

    public static final float TESLA_PROGRESS_BAR_PADDING = 99f;

    public static final float TESLA_Y_POSITION = 920.9302f;
    public static final float TESLA_HEIGHT = 1386f;
    public static final float TESLA_LEFT_SCREEN_X_POSITION = 756f;
    /**
     * Shares HERO_MIDDLE_SCREEN_X_POSITION, 1350.25, so the two stay aligned if that value
     * changes.
     */
    public static final float TESLA_MIDDLE_SCREEN_X_POSITION = HERO_MIDDLE_SCREEN_X_POSITION;
    public static final float TESLA_RIGHT_SCREEN_X_POSITION = 2700.25f;
    public static final float LOADING_TESLA_HEIGHT = 79.2f;
    public static final float BOOKS_BUYER_FRAME_TOP_WIDTH = 982.8f;
    public static final float BOOKS_BUYER_FRAME_TOP_HEIGHT = 196.56f;
    public static final float BOOKS_BUYER_FRAME_TINNY_PADDING = 10.8f;
    public static final float BOOKS_BUYER_FRAME_ADDITIONAL_WIDTH = 12f;
    public static final float BOOKS_BUYER_BOTTOM_PADDING = 356.40002f;
    public static final float BOOKS_BUYER_SLIDER_BOTTOM_PADDING = 54f;
    public static final float BOOKS_BUYER_FRAME_OFFSET_BOTTOM = -65.52f;

    public static final int MODIFICATORS_REWARD = 1;

    public static final int SCORE_FONT_HEIGHT = 198;

    public enum STATE_NAME {
        GAME_STAGE_STATE, MAIN_SCREEN_STATE,
        CUT_SCENE_STATE
    }

    public enum ScreenName {
        LEFT_SCREEN, MIDDLE_SCREEN, RIGHT_SCREEN
    }

    public enum ScreenType {
        GAME, UI
    }

    public enum GameDifficulty {
        EASY, MEDIUM, HARD
    }

    public enum BonusesReturnValue {
        CANCEL
    }

    public enum ProgressReturnValue {
        CANCEL
    }

    public enum SettingsReturnValue {
        CANCEL
    }

    public enum SummaryReturnValue {
        CANCEL
    }

    public enum QuestionsReturnValue {
        CANCEL
    }

    public enum RewardType {
        HUNDRED_EXP, FIFTY_MONEY, TEN_THOUSAND_MONEY, TWENTY_FIVE_THOUSAND_MONEY, FOUR_THOUSAND_MONEY, ONE_THOUSAND_MONEY,
        ERASER, TRASH_CAN, TORNADO, PLAY_AGAIN
    }

    public enum DialogRequests {
        MENU, PLAY_AGAIN, WATCH_ADD, CONFIRM, CANCEL_DIALOG, NONE, NEW_CHANCE_AFTER_ADD_EVENT
    }

    public static final float BACKGROUND_MOVE_SPEED = 0.5f;

    public static final int BOOK_PRICE = 50;

    /**
     * Not final: it starts at 50, and any code can reassign it.
     */
    public static int ADD_HEIGHT = 50;

    /**
     * Each call asks the libGDX backend for the store named "teslaPreferences"; writes on the
     * returned object reach storage only after its flush() is called.
     */
    public static Preferences getPreferences() {
        return Gdx.app.getPreferences("teslaPreferences");
    }
}
