/*
 * Persists game settings and player progress in one libGDX Preferences store named by
 * PREFERENCES_NAME. Each save method fetches the store, writes one typed value under its key and
 * flushes at once. Each getter fetches the store and returns the stored value, or a class default
 * when the key is absent. The unlocked-scene and high-score savers write whole tables of entries,
 * and their getters parse a JSON array from a single key. The static pref field is reassigned by
 * each method that touches the store and holds whichever handle was fetched last.
 */
package com.calvorix.teslagame.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.net.HttpRequestBuilder;

import java.util.Hashtable;

public class PreferencesHelper {

    /**
     * Both mute flags default to off, so a fresh install plays sound and music until a save writes
     * true.
     */
    private static final boolean DEFAULT_MUTE = false;
    private static final boolean DEFAULT_SHOW_TUTORIAL = true;

    /**
     * A player with no saved level reads level 1; this constant is public, and getLevel uses the
     * same value as its fallback.
     */
    public static final int DEFAULT_LEVEL = 1;
    private static final int DEFAULT_EXP = 0;

    // Preferences keys
    public static final String SOUND_MUTE = "soundMute";
    public static final String MUSIC_MUTE = "musicMute";

    /**
     * Every method opens the store by this name, so changing it makes all getters read a different
     * store and lose sight of values saved under the old name.
     */
    public static final String PREFERENCES_NAME = "tceg2svcc;vvbgdcmbhbvvcsxcvKva51s5mila541a";
    public static final String LEVEL = "level";
    public static final String LEVEL_PROGRESS = "levelProgress";
    public static final String MONEY_AMOUNT = "money";
    public static final String BOOKS_AMOUNT = "booksAmount";
    public static final String HIGH_SCORE = "highscore";
    /**
     * getProgress returns 1f when no progress was ever saved, and getBooks returns 0f in the same
     * case.
     */
    public static final float DEFAULT_PROGRESS = 1f;
    public static final float DEFAULT_BOOKS_AMOUNT = 0f;

    private static final String EXP_POINTS = "expPoints";
    private static final String SHOW_TUTORIAL = "showTutorial";
    private static final String MAX_BOOK_COUNT = "maxBookCount";
    private static final String PER_BOOK_EXP = "perBookExp";
    private static final String UPGRADE_POINTS = "upgradePoints";
    private static final String TRASH_CAN_MODIFIERS_COUNTER = "trashCanCounter";
    private static final String TORNADO_MODIFIERS_COUNTER = "tornadoCounter";
    private static final String ERASER_MODIFIERS_COUNTER = "eraserCounter";
    private static final String UNLOCKED_SCENES = "unlockedCutScenes";
    private static final String LAST_TIMEOUT = "lastTimeout";

    // Values
    private static final int DEFAULT_MONEY_VAL = 50;
    private static final int DEFAULT_PER_BOOK_EXP = 200;
    private static final int DEFAULT_UPGRADE_POINTS = 1;
    private static final int DEFAULT_MAX_BOOK_COUNT = 1;
    private static final int TRASH_CAN_MODIFIERS_DEFAULT_VALUE = 5;
    private static final int TORNADO_MODIFIERS_DEFAULT_VALUE = 5;
    private static final int ERASER_MODIFIERS_DEFAULT_VALUE = 5;


    /**
     * This is not a cache: every method calls getPreferences again before using it, so writing to
     * this field from outside has no lasting effect.
     */
    public static Preferences pref;


    /**
     * Needs Gdx.app to be initialised, so none of these helpers can run before the libGDX
     * application has started.
     */
    public static Preferences getPreferences() {
        return Gdx.app.getPreferences(PREFERENCES_NAME);
    }

    public static void saveSoundMute(boolean isMuted) {
        pref = getPreferences();
        pref.putBoolean(SOUND_MUTE, isMuted);

        // flush writes the change to storage; without it the value could live only in memory and
        // be lost if the app is killed.
        pref.flush();
    }

    public static boolean getSoundMute() {
        pref = getPreferences();

        return pref.getBoolean(SOUND_MUTE, DEFAULT_MUTE);
    }

    public static void saveMusicMute(boolean isMuted) {
        pref = getPreferences();
        pref.putBoolean(MUSIC_MUTE, isMuted);

        pref.flush();
    }

    public static boolean getMusicMute() {
        pref = getPreferences();

        return pref.getBoolean(MUSIC_MUTE, DEFAULT_MUTE);
    }

    /**
     * Tutorial
     *
     */
    public static void saveTutorialValue(boolean checkVal) {
        pref = getPreferences();
        pref.putBoolean(SHOW_TUTORIAL, checkVal);

        pref.flush();
    }

    public static boolean getTutorialValue() {
        pref = getPreferences();

        return pref.getBoolean(SHOW_TUTORIAL, DEFAULT_SHOW_TUTORIAL);
    }


    public static void saveLevel(int val) {
        pref = getPreferences();
        pref.putInteger(LEVEL, val);

        pref.flush();
    }

    public static int getLevel() {
        pref = getPreferences();

        return pref.getInteger(LEVEL, DEFAULT_LEVEL);
    }

    /**
     * Experience is stored as a float, while DEFAULT_EXP is an int, so an unsaved value reads back
     * as 0f.
     */
    public static void saveExp(float val) {
        pref = getPreferences();
        pref.putFloat(EXP_POINTS, val);

        pref.flush();
    }

    public static float getExp() {
        pref = getPreferences();

        // The key is private here, so the game reads and writes experience only through getExp and
        // saveExp.
        return pref.getFloat(EXP_POINTS, DEFAULT_EXP);
    }

    public static void saveMoney(int val) {
        pref = getPreferences();
        pref.putInteger(MONEY_AMOUNT, val);

        pref.flush();
    }

    public static int getMoney() {
        pref = getPreferences();

        return pref.getInteger(MONEY_AMOUNT, DEFAULT_MONEY_VAL);
    }

    public static void saveBooks(float val) {
        pref = getPreferences();
        pref.putFloat(BOOKS_AMOUNT, val);

        pref.flush();
    }

    public static float getBooks() {
        pref = getPreferences();

        return pref.getFloat(BOOKS_AMOUNT, DEFAULT_BOOKS_AMOUNT);
    }

    public static void saveProgress(float val) {
        pref = getPreferences();
        pref.putFloat(LEVEL_PROGRESS, val);

        pref.flush();
    }

    public static float getProgress() {
        pref = getPreferences();

        return pref.getFloat(LEVEL_PROGRESS, DEFAULT_PROGRESS);
    }

    /**
     * Stored separately from the level, so a saved per-book value survives level changes; an
     * unsaved one reads 200.
     */
    public static void savePerBookExperience(int val) {
        pref = getPreferences();
        pref.putInteger(PER_BOOK_EXP, val);

        pref.flush();
    }

    public static int getPerBookExperience() {
        pref = getPreferences();

        return pref.getInteger(PER_BOOK_EXP, DEFAULT_PER_BOOK_EXP);
    }

    public static void saveUpgradePoints(int val) {
        pref = getPreferences();
        pref.putInteger(UPGRADE_POINTS, val);

        pref.flush();
    }

    public static int getUpgradePoints() {
        pref = getPreferences();

        return pref.getInteger(UPGRADE_POINTS, DEFAULT_UPGRADE_POINTS);
    }

    public static void saveMaxBookCount(int val) {
        pref = getPreferences();
        pref.putInteger(MAX_BOOK_COUNT, val);

        pref.flush();
    }

    public static int getMaxBookCount() {
        pref = getPreferences();

        return pref.getInteger(MAX_BOOK_COUNT, DEFAULT_MAX_BOOK_COUNT);
    }

    /**
     * All three modifier counters work alike: each save overwrites the count, and each getter
     * falls back to 5.
     */
    public static void saveTrashCanModificator(int val) {
        pref = getPreferences();
        pref.putInteger(TRASH_CAN_MODIFIERS_COUNTER, val);

        pref.flush();
    }

    public static int getTrashCanModificator() {
        pref = getPreferences();

        return pref.getInteger(TRASH_CAN_MODIFIERS_COUNTER, TRASH_CAN_MODIFIERS_DEFAULT_VALUE);
    }

    public static void saveTornadoModificator(int val) {
        pref = getPreferences();
        pref.putInteger(TORNADO_MODIFIERS_COUNTER, val);

        pref.flush();
    }

    public static int getTornadoModificator() {
        pref = getPreferences();

        return pref.getInteger(TORNADO_MODIFIERS_COUNTER, TORNADO_MODIFIERS_DEFAULT_VALUE);
    }

    public static void saveEraserModificator(int val) {
        pref = getPreferences();
        pref.putInteger(ERASER_MODIFIERS_COUNTER, val);

        pref.flush();
    }

    public static int getEraserModificator() {
        pref = getPreferences();

        return pref.getInteger(ERASER_MODIFIERS_COUNTER, ERASER_MODIFIERS_DEFAULT_VALUE);
    }

    /**
     * Every entry of the table is written as its own key. getUnlockedScenes only reads the
     * "unlockedCutScenes" key, so the table should map that key to a JSON boolean array string.
     */
    public static void saveUnlockedScenes(Hashtable valuesToSave) {
        // Unlike the single-value savers, this one stores whatever keys the table holds, not a
        // fixed key.
        pref = getPreferences();

        pref.put(valuesToSave);

        pref.flush();
    }

    public static boolean[] getUnlockedScenes() {
        pref = getPreferences();

        // The empty-string default marks "never saved", so a stored empty string is treated the
        // same way.
        String result = pref.getString(UNLOCKED_SCENES, "");

        // A saved string is parsed into boolean[] with the Json instance held by
        // HttpRequestBuilder, so its length is whatever was saved. With nothing saved, the method
        // returns a new array of seven entries, all false.
        if (!result.isEmpty()) {
            // load from json
            return HttpRequestBuilder.json.fromJson(boolean[].class, result);
        } else {
            // no result found
            return new boolean[7];
        }
    }

    public static void saveLastTimeout(long val) {
        pref = getPreferences();
        pref.putLong(LAST_TIMEOUT, val);

        pref.flush();
    }

    public static long getLastTimeout() {
        pref = getPreferences();

        // When nothing is saved, the fallback is the current Unix time in seconds, so a caller
        // comparing it with now sees about 0 seconds elapsed. Saved values must use seconds too,
        // for the two to match.
        return pref.getLong(LAST_TIMEOUT, System.currentTimeMillis() / 1000);
    }

    /**
     *
     * Highscore
     */

    public static void saveHighScores(Hashtable valuesToSave) {
        // Every entry of the table becomes its own key; getHighScore reads only the "highscore"
        // key, which must hold a JSON int array.
        pref = getPreferences();

        pref.put(valuesToSave);

        pref.flush();
    }

    public static int[] getHighScore() {
        pref = getPreferences();

        String result = pref.getString(HIGH_SCORE, "");

        // A saved string is parsed into int[] with the same Json instance, so the saved length is
        // kept. Without one, four zero scores are returned.
        if (!result.isEmpty()) {
            // load from json
            return HttpRequestBuilder.json.fromJson(int[].class, result);
        } else {
            // no result found
            int[] results = {0,0,0,0};
            return results;
        }
    }

    public static void getSingleHighScore() {

    }
}
