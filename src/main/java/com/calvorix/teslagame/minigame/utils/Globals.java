/*
 * Holds the game's shared constants: debug and gameplay flags, screen and grid dimensions,
 * generator limits, and relative asset paths for textures, atlases, fonts and sounds. No logic
 * runs here. CELL_SIZE and TOUCH_SIZE are computed once from GAME_WIDTH and GAME_HEIGHT when the
 * class is initialised. TextureSizeManipulator reads GAME_WIDTH and SCREEN_REFERENCE_WIDTH on each
 * call.
 */
package com.calvorix.teslagame.minigame.utils;

import com.badlogic.gdx.math.Vector2;

public class Globals {
	/**
	 * These static final booleans are initialised with literals, so they are compile-time
	 * constants. Their values are inlined into any code that reads them, so changing one needs
	 * those readers rebuilt, not just this class.
	 */
	public static final boolean DEBUG_MODE = false;
	public static final boolean PHYS_DEBUG = false;
	public static final boolean DRAW_TEXTURES = true;
	public static final boolean MINIGAME_ONLY = false;

	public static final boolean IMMORTAL_TESLA = false;
	/**
	 * Both timeouts are plain floats with no unit in the code. At these values one immortality
	 * period covers 12 blink timeouts (3 / 0.25), if both use the same unit.
	 */
	public static final float TESLA_IMMORTALITY_TIMEOUT = 3;
	public static final float TESLA_IMMORTALITY_BLINK_TIMEOUT = 0.25f;

	/**
	 * These two are not final, so they can be reassigned at runtime. CELL_SIZE and TOUCH_SIZE keep
	 * the values seen at class initialisation, while scaleToScreenReference picks up a new
	 * GAME_WIDTH on its next call.
	 */
	public static float GAME_WIDTH = 1080; // target width
	public static float GAME_HEIGHT = 1980; // target height

	public static final float PAUSE_BUTTON_SIZE = 99;

	/**
	 * Final fixes only the reference. Vector2 is mutable, so calling set or scl on GRAVITY changes
	 * it for every reader; copy it before modifying it.
	 */
	static public final Vector2 GRAVITY = new Vector2(0, -10);
	static public final float RUNNER_SPEED = 400;

	static public final float GRID_X_SIZE = 27; // playing fild width in blocks
	static public final float GRID_Y_SIZE = 48; // playing fild height int blocks
	/**
	 * With the defaults a cell is 1080 / 27 = 40 wide by 1980 / 48 = 41.25 tall, so cells are
	 * slightly taller than wide. The vector is built once and is as mutable as GRAVITY.
	 */
	static public final Vector2 CELL_SIZE = new Vector2(GAME_WIDTH / GRID_X_SIZE, GAME_HEIGHT / GRID_Y_SIZE); // single block size in pixels

	static public final int SINE_GRANULARITY = 200; // how smooth are we in the sine map? higher number, smoother
	static public final float SINE_CYCLES_PER_SCREEN = 1.5f; // how many sine map wave cycles are we able to fit on screen?

	/**
	 * Each MAX is currently at least its MIN: gems 3 to 8, cogs 3 to 7, barricades 2 to 8. The
	 * comment here asks for that ordering for gems; keep it when tuning.
	 */
	static public final int GEN_MAX_GEMS = 8; // should be in [GEN_MIN_GEMS, +inf>
	static public final int GEN_MIN_GEMS = 3;
	static public final int GEN_MAX_COGS = 7;
	static public final int GEN_MIN_COGS = 3;
	static public final int GEN_MAX_BARRICADES = 8;
	static public final int GEN_MIN_BARRICADES = 2;

	/**
	 * Asset paths are relative, forward-slash strings with no leading slash, the same form
	 * EatGemEffect hands to Gdx.files.internal. Their spelling and case must match the asset files
	 * exactly.
	 */
	public static final String BACKGROUND1_TEX_PATH = "minigame/background/background1.jpg";
	public static final String BACKGROUND2_TEX_PATH = "minigame/background/background2.png";
	public static final String BACKGROUND3_TEX_PATH = "minigame/background/background3.png";
	public static final String BACKGROUND4_TEX_PATH = "minigame/background/background4.png";
	public static final String GEM_TEX_PATH = "minigame/game-gem.png";
	public static final String OBSTACLE_TEX_PATH = "minigame/game-obstacle.png";
	public static final String TESLA_TEX_PATH = "minigame/game-tesla.png";
	public static final String GUI_SCORE_BOARD_TEX_PATH = "minigame/game-poins-board.png";
	public static final String GUI_PAUSE_BUTTON_TEX_PATH = "minigame/button-pauza.png";
	public static final String GUI_PAUSE_BUTTON_PRESSED_TEX_PATH = "minigame/button-pauza-pressed.png";
	public static final String COG_TEX_PATH = "minigame/game-cog.png";

	/**
	 * These entries point at TrueType files, so glyphs have to be rasterised at a chosen size
	 * rather than read from a prebuilt bitmap font.
	 */
	public static final String FONT_X_SMALL_PATH = "styles/X_SMALL.ttf";
	public static final String FONT_XX_SMALL_PATH = "styles/XX_SMALL.ttf";
	public static final String FONT_X_LARGE_PATH = "styles/X_LARGE.ttf";
	public static final String FONT_MEDIUM_PATH = "styles/MEDIUM.ttf";
	public static final String FONT_LARGE_PATH = "styles/LARGE.ttf";
	public static final String FONT_CHALK_PATH = "styles/CHALK.ttf";
	public static final String THEME_MUSIC_PATH = "sounds/main.mp3";
	public static final String CLICK_SOUND_PATH = "sounds/buttonPressed.wav";
	public static final String SLIDE_CHANGED_SOUND = "sounds/slideChanged.wav";

	public static final String MINIGAME_MUSIC = "sounds/game.mp3";
	public static final String EAT_GEM_SOUND = "sounds/collectGemSound.wav";
	public static final String GAME_LOGO = "splashScreenState/logo.jpg";

	public static final String MAIN_SCREEN_STATE_MOVING_BACKGROUND_1_PATH = "mainScreenState/moving-background-1.jpg";
	public static final String MAIN_SCREEN_STATE_MOVING_BACKGROUND_2_PATH = "mainScreenState/moving-background-2.jpg";
	public static final String MAIN_SCREEN_STATE_MOVING_BACKGROUND_3_PATH = "mainScreenState/moving-background-3.jpg";
	public static final String MAIN_SCREEN_STATE_TESLA_ANIMATION_WALK_LEFT_H_Q_PATH = "mainScreenState/teslaAnimation/walkLeftHQ.png";
	public static final String MAIN_SCREEN_STATE_TESLA_ANIMATION_WALK_RIGHT_H_Q_PATH = "mainScreenState/teslaAnimation/walkRightHQ.png";
	public static final String MAIN_SCREEN_STATE_TESLA_ANIMATION_STAND_LEFT_PATH = "mainScreenState/teslaAnimation/standLeft.png";
	public static final String MAIN_SCREEN_STATE_TESLA_ANIMATION_STAND_RIGHT_PATH = "mainScreenState/teslaAnimation/standRight.png";
	public static final String MAIN_SCREEN_STATE_TESLA_ANIMATION_BLINK_ANIMATION_PATH = "mainScreenState/teslaAnimation/blinkAnimation.png";
	public static final String MAIN_SCREEN_STATE_TESLA_ANIMATION_TONGUE_ANIMATION_PATH = "mainScreenState/teslaAnimation/tongueAnimation.png";
	
	/**
	 * Paths ending in .atlas are texture-atlas descriptor files, which list named regions and the
	 * page images holding them rather than pixels themselves.
	 */
	public static final String MAIN_SCREEN_STATE_HUD_HUD_ATLAS_PATH = "mainScreenState/hud/hud.atlas";
	public static final String MAIN_SCREEN_STATE_QUESTION_TOTESLA_FRAME_F9_PATH = "mainScreenState/questionToteslaFrame.9.png";
	public static final String MAIN_SCREEN_STATE_HUD_PROGRESS_CIRCLE_ATLAS_PATH = "mainScreenState/hud/progressCircle.atlas";
	public static final String MAIN_SCREEN_STATE_HUD_PLAY_BUTTON_HUD_PATH = "mainScreenState/hud/playButtonHud.png";
	public static final String MAIN_SCREEN_STATE_HUD_BOTTOM_BUTTON_BACKGROUND_PATH = "mainScreenState/hud/bottomButtonBackground.png";
	public static final String MAIN_SCREEN_STATE_HUD_PLAY_BUTTON_HUD_PRESSED_PATH = "mainScreenState/hud/playButtonHudPressed.png";
	
	public static final String BIG_ASSETS_TIME_COUNTER_LABEL_PATH = "bigAssets/timeCounterLabel.png";

	public static final String GAME_SCREEN_STATE_MINI_GAME_ATLAS_PATH = "gameScreenState/miniGame.atlas";
	public static final String GAME_SCREEN_STATE_CROWN_ICON_PATH = "gameScreenState/crownIcon.png";
	public static final String GAME_SCREEN_STATE_BOTTOM_WOODEN_LABEL_PATH = "gameScreenState/bottomWoodenLabel.png";
	public static final String GAME_SCREEN_STATE_BOARD_BACKGROUND_PATH = "gameScreenState/boardBackground.png";
	public static final String GAME_SCREEN_STATE_MINI_GAME_BACKGROUND_PATH = "gameScreenState/miniGameBackground.png";
	public static final String GAME_SCREEN_STATE_ELEMENT_CHOOSER_FRAME_PATH = "gameScreenState/elementChooserFrame.png";

	public static final String CUT_SCENE_STATE_CUT_SCENE_BACKGROUND_PATH = "cutSceneState/cutSceneBackground.png";
	public static final String CUT_SCENE_STATE_CUT_SCENE_NAVIGATION_ASSETS_ATLAS_PATH = "cutSceneState/cutSceneNavigationAssets.atlas";
	public static final String CUT_SCENE_STATE_LEVEL_RING_PATH = "cutSceneState/levelRing.png";
	public static final String CUT_SCENE_STATE_BLACK_BACKGROUND_PATH = "cutSceneState/blackBackground.jpg";
	public static final String CUT_SCENE_STATE_TESLA_PATH = "cutSceneState/tesla.jpg";
	
	public static final String STYLES_SLIDER_SLIDER_BACKGROUND_PATH = "styles/slider/sliderBackground.png";
	public static final String STYLES_PROGRESS_BAR_PROGRESS_BARS_IDENTICALL_ATLAS_PATH = "styles/progressBar/progressBarsIdenticall.atlas";
	public static final String STYLES_PROGRESS_BAR_FILL_2 = "styles/progressBar/fill2.png";
	
	public static final String DIALOGS_MINI_GAME_MINIGAME_DIALOGS_ATLAS_PATH = "dialogs/miniGame/minigameDialogs.atlas";
	public static final String DIALOGS_SUMMARY_DIALOG_ATLAS_PATH = "dialogs/summaryDialog.atlas";
	public static final String DIALOGS_SETTINGS_DIALOG_ATLAS_PATH = "dialogs/settingsDialog.atlas";
	public static final String DIALOGS_BONUSES_BONUSES_ICONS_ATLAS_PATH = "dialogs/bonuses/bonusesIcons.atlas";
	public static final String ICONS_ICONS_ATLAS_PATH = "icons/icons.atlas";
	public static final String NAVIGATION_NAVIGATION_ATLAS_PATH = "navigation/navigation.atlas";


	public static final String SPINEBOY_TESLA_UI_WALK_SIDE_ATLAS_PATH = "spineboy/teslaUIwalkSide.atlas";
	public static final String SPINEBOY_TESLA_UI_CALOSC_FRONT_ATLAS_PATH = "spineboy/teslaUIcaloscFront.atlas";
	
	public static final float TEST_THRESHOLD_PERCENT = 0.2f;

	public static final String TUTORIAL_QUESTION_BUBBLE_PATH = "tutorial/questionBubble.png";
	public static final String TUTORIAL_DANE_HEAD_PATH = "tutorial/daneHead.png";
	public static final String TUTORIAL_SQUARE_LIGHTS_ATLAS_PATH = "tutorial/SguareLight.atlas";
	public static final String TUTORIAL_RECTANGLE_LIGHT_ATLAS_PATH = "tutorial/rectangleLight.atlas";

	
	public static final String SHOW_HAND_BUTTON = "tutorial/handSwipeButton.png";

	public static final boolean SHOW_TUTORIAL = true;
	
	
	/**
	 * Both components come from GAME_WIDTH, so the touch area is square: 1080 * 0.15 = 162 on each
	 * side at the default width, fixed at class initialisation.
	 */
	public static final Vector2 TOUCH_SIZE = new Vector2(GAME_WIDTH*0.15f,GAME_WIDTH*0.15f);

	public static final String TOUCH_SLIDER_TEX_PATH = "minigame/slider-pasek.png";
	public static final String TOUCH_BTN_TEX_PATH = "minigame/slider-slider.png";


	/**
	 * This is the reference resolution that sizes are scaled from; with GAME_WIDTH 1080 the ratio
	 * is 1080 / 1440 = 0.75. Its aspect (0.5625) differs from the game's (about 0.545).
	 * scaleToScreenReference applies the width ratio to both axes, so the height constant is not
	 * used there.
	 */
	public static final float SCREEN_REFERENCE_WIDTH = 1440;
	public static final float SCREEN_REFERENCE_HEIGHT = 2560;
}
