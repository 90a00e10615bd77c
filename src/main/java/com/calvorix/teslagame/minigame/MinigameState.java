/*
 * Runs the minigame screen as a State: it builds four stages (background, game, HUD, dialog
 * overlay) plus an optional tutorial stage held by the game stage, queues their textures and
 * music, and drives them each frame through update and render. Pausing is split between app-level
 * pause and resume and dialog pauses; the isDialogShown flag makes app-level resume leave the
 * stages frozen while a dialog is up. Events from the shared Game.bus (pause, cancel dialog, play
 * again, reset, tutorial) arrive through the @Subscribe methods between the constructor's register
 * and dispose's unregister.
 */
package com.calvorix.teslagame.minigame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.GameStateManager;
import com.calvorix.teslagame.dialogs.OverlayStageGame;
import com.calvorix.teslagame.events.DialogEventRequestEvent;
import com.calvorix.teslagame.events.PauseGameEvent;
import com.calvorix.teslagame.events.PlayAgainEvent;
import com.calvorix.teslagame.events.ResetGameEvent;
import com.calvorix.teslagame.events.TutorialEvent;
import com.calvorix.teslagame.events.dialogs.CancelDialogEvent;
import com.calvorix.teslagame.events.dialogs.ShowConfirmationDialogEvent;
import com.calvorix.teslagame.events.dialogs.ShowScoreDialogEvent;
import com.calvorix.teslagame.helpers.MusicHelper;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.minigame.logic.TheScore;
import com.calvorix.teslagame.minigame.screens.mainGame.stages.GameHudStage;
import com.calvorix.teslagame.minigame.screens.mainGame.stages.GameStage;
import com.calvorix.teslagame.minigame.screens.mainGame.stages.MiniGameBackgroundStage;
import com.calvorix.teslagame.minigame.utils.Globals;
import com.calvorix.teslagame.minigame.viewports.MinigameViewport;
import com.calvorix.teslagame.states.State;
import com.calvorix.teslagame.tutorial.TutorialHelper;
import com.squareup.otto.Subscribe;

public class MinigameState extends State {

    private GameStage gameStage;
    private GameHudStage gameHudStage;
    private MiniGameBackgroundStage miniGameBackgroundStage;
    private TheScore scoreLogic;
    private OverlayStageGame overlay;

    /**
     * True from pauseOnDialog until resumeAfterDialog; while it is true, pause() and resume()
     * leave the stages alone, so a dialog keeps the game frozen even across an app pause and
     * resume.
     */
    private boolean isDialogShown;

    public MinigameState(GameStateManager gsm, NewAssetManager assetManager) {
        super(gsm, assetManager);

        // Subscribes this instance to the shared bus so the @Subscribe methods receive events;
        // dispose unregisters it.
        Game.bus.register(this);
    }

    /**
     * Unpauses the background and game stages and makes Tesla temporarily immortal
     */
    private void restoreGame() {
        miniGameBackgroundStage.resume();
        // Resumes the stages directly, without touching isDialogShown.
        gameStage.setTeslaImmortal(Globals.TESLA_IMMORTALITY_TIMEOUT);
        gameStage.resume();
    }

    @Override
    public void dispose() {

        // Hands the music back to the theme track, reversing the swap made in initialize.
        MusicHelper.getInstance().stopMiniGameMusic();
        MusicHelper.getInstance().playThemeMusic();

        gameStage.dispose();
        gameHudStage.dispose();
        overlay.dispose();

        // After this no bus events reach this state; the tutorial stage is still disposed below
        // because it is reached through gameStage, not through the bus.
        Game.bus.unregister(this);

        if (gameStage.getTutorialStage() != null) {
            gameStage.getTutorialStage().dispose();
        }
    }

    @Override
    public void initialize() {

        overlay = new OverlayStageGame(assetManager);

        // Each stage gets its own camera centred on half the game size, so world (0,0) sits at the
        // bottom-left of the view; e.g. with a 480x800 game size the camera sits at (240,400).
        Camera camera = new OrthographicCamera(Globals.GAME_WIDTH, Globals.GAME_HEIGHT);
        camera.position.set(camera.viewportWidth / 2f, camera.viewportHeight / 2f, 0);
        camera.update();
        // The background uses a FillViewport, which keeps the aspect ratio and covers the whole
        // screen, possibly cropping edges; the HUD and game stages use MinigameViewport with
        // different flags.
        FillViewport backgroundViewport = new FillViewport(Globals.GAME_WIDTH, Globals.GAME_HEIGHT, camera);
        miniGameBackgroundStage = new MiniGameBackgroundStage(backgroundViewport, assetManager);

        camera = new OrthographicCamera(Globals.GAME_WIDTH, Globals.GAME_HEIGHT);
        camera.position.set(camera.viewportWidth / 2f, camera.viewportHeight / 2f, 0);
        camera.update();
        MinigameViewport hudViewport = new MinigameViewport(Globals.GAME_WIDTH, Globals.GAME_HEIGHT, camera, false);
        gameHudStage = new GameHudStage(hudViewport, assetManager);
        // Built after the HUD stage because the score logic takes it, and before the game stage,
        // which takes the score logic and a reference back to this state.
        scoreLogic = new TheScore(gameHudStage);

        camera = new OrthographicCamera(Globals.GAME_WIDTH, Globals.GAME_HEIGHT);
        camera.position.set(camera.viewportWidth / 2f, camera.viewportHeight / 2f, 0);
        camera.update();
        MinigameViewport gameViewport = new MinigameViewport(Globals.GAME_WIDTH, Globals.GAME_HEIGHT, camera, true);
        gameStage = new GameStage(gameViewport, scoreLogic, this);

        MusicHelper.getInstance().stopThemeMusic();
        MusicHelper.getInstance().playMiniGameMusic();

        // Set last, once every stage exists.
        isInitialized = true;
    }

    @Override
    public void loadAssets() {
        // Only queues the loads on the asset manager; nothing here waits for them to finish.
        assetManager.loadAsync(Globals.MINIGAME_MUSIC, Music.class);
        assetManager.loadAsync(Globals.SHOW_HAND_BUTTON, Texture.class);

        assetManager.loadAsync(Globals.BACKGROUND1_TEX_PATH, Texture.class);
        assetManager.loadAsync(Globals.BACKGROUND2_TEX_PATH, Texture.class);
        assetManager.loadAsync(Globals.BACKGROUND3_TEX_PATH, Texture.class);
        assetManager.loadAsync(Globals.BACKGROUND4_TEX_PATH, Texture.class);

        assetManager.loadAsync(Globals.TOUCH_SLIDER_TEX_PATH, Texture.class);
        assetManager.loadAsync(Globals.TOUCH_BTN_TEX_PATH, Texture.class);
        assetManager.loadAsync(Globals.COG_TEX_PATH, Texture.class);
        assetManager.loadAsync(Globals.GEM_TEX_PATH, Texture.class);
        assetManager.loadAsync(Globals.OBSTACLE_TEX_PATH, Texture.class);
        assetManager.loadAsync(Globals.GUI_SCORE_BOARD_TEX_PATH, Texture.class);
        assetManager.loadAsync(Globals.TESLA_TEX_PATH, Texture.class);
        assetManager.loadAsync(Globals.GUI_PAUSE_BUTTON_TEX_PATH, Texture.class);
        assetManager.loadAsync(Globals.GUI_PAUSE_BUTTON_PRESSED_TEX_PATH, Texture.class);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onDialogCancelEvent(CancelDialogEvent e) {
        // Only cancels aimed at the game-stage state apply. This state's inputs are reinstalled
        // first, then the dialog flag is cleared and the stages resume.
        if (e.getStateName() == Constants.STATE_NAME.GAME_STAGE_STATE) {
            setInputs();
            resumeAfterDialog();
        }
    }

    @Override
    public void pause(boolean musicPause) {
        // musicPause lets dialog pauses keep the music playing while app pauses silence it.
        if (musicPause) {
            MusicHelper.getInstance().pauseMiniGameMusic();
        }

        // If a dialog already paused the stages, they are not paused a second time.
        if (!isDialogShown) {
            miniGameBackgroundStage.pause();
            gameStage.pause();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void pauseGame(PauseGameEvent e) {
        pauseOnDialog();
    }

    /**
     * Pause stages
     * Set a flag
     */
    public void pauseOnDialog() {
        // pause must run before the flag is set; with the flag already true, pause would skip the
        // stages and the game would keep running behind the dialog.
        pause(false);
        isDialogShown = true;
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void playAgain(PlayAgainEvent e) {
        restoreGame();
        // Once the stages run again, posts a request for the new-chance dialog event.
        Game.bus.post(new DialogEventRequestEvent(Constants.DialogRequests.NEW_CHANCE_AFTER_ADD_EVENT));
    }

    /**
     * Shows a dialog to a player, show score dialog
     */
    public void playerDied() {
        pauseOnDialog();
        // The score dialog gets the current score and 0 as its second value.
        Game.bus.post(new ShowScoreDialogEvent(scoreLogic.getScore(), 0));
        // Re-lays out every stage, the overlay included, at the screen size the background
        // viewport already has.
        resize(miniGameBackgroundStage.getViewport().getScreenWidth(), miniGameBackgroundStage.getViewport().getScreenHeight());
    }

    @Override
    public void render(SpriteBatch sb) {
        // Draw order is back to front: background, game, HUD, overlay, and last the tutorial stage
        // when the game stage has one.
        miniGameBackgroundStage.draw();
        gameStage.draw();
        gameHudStage.draw();
        overlay.draw();
        if (gameStage.getTutorialStage() != null) {
            gameStage.getTutorialStage().draw();
        }
    }

    /**
     * Restart all stages
     */
    public void reset() {
        // Applies the full window size to all stages before resetting them; the dialog flag is not
        // touched here.
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        miniGameBackgroundStage.reset();
        gameStage.reset();
        scoreLogic.reset(0);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void resetGameEvent(ResetGameEvent e) {
        reset();
    }

    @Override
    public void resize(int width, int height) {
        miniGameBackgroundStage.resize(width, height);
        gameStage.resize(width, height);
        gameHudStage.resize(width, height);
        overlay.resize(width, height);
        // For the tutorial stage only its viewport is updated.
        if (gameStage.getTutorialStage() != null) {
            gameStage.getTutorialStage().getViewport().update(width, height);
        }
    }

    @Override
    public void resume() {
        // The music restarts on every resume, even while a dialog keeps the stages frozen.
        MusicHelper.getInstance().playMiniGameMusic();
        if (!isDialogShown) {
            miniGameBackgroundStage.resume();
            gameStage.resume();
        }
    }

    /**
     * Unpause stages
     * Set dialog flag to false
     */
    public void resumeAfterDialog() {
        // The flag is cleared first; otherwise resume would skip the stages.
        isDialogShown = false;
        resume();
    }

    @Override
    public void setInputs() {
        // Catching the back key keeps the Android back button from leaving the app, so the handler
        // below can ask first.
        Gdx.input.setCatchBackKey(true);
        InputAdapter backKeyHandler = new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                // Back and Escape both pause under the dialog flag and post an exit confirmation
                // that carries the current score; returning true stops the key from going further.
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                    pauseOnDialog();
                    Game.bus.post(new ShowConfirmationDialogEvent("", "Do you want to leave the game?", "Exit", scoreLogic.getScore(), 0));
                    return true;
                }
                return false;
            }
        };
        // The multiplexer offers each input event to the HUD first, then the game stage, then the
        // back-key handler, and stops at the first one that returns true.
        InputMultiplexer multiplexer = new InputMultiplexer(gameHudStage, gameStage, backKeyHandler);
        Gdx.input.setInputProcessor(multiplexer);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void tutorialEvent(TutorialEvent e) {
        // Only the end of the tutorial step numbered 10 finishes the tutorial: inputs return to
        // this state's multiplexer, the question bubble hides, the game stage resumes, the
        // tutorial preference is saved as false, and TUTORIAL_FINISHED is posted with the current
        // step.
        if (e.getState() == TutorialEvent.TutorialStates.STEP_END && e.getTutorialStateNumber() == 10) {
            setInputs();
            gameStage.getTutorialStage().hideQuestionBubble();
            gameStage.resume();
            PreferencesHelper.saveTutorialValue(false);
            Game.bus.post(new TutorialEvent(TutorialEvent.TutorialStates.TUTORIAL_FINISHED, TutorialHelper.getCurrentStep()));
        }
    }

    @Override
    public void update(float dt) {
        // Steps of at most 1/30 s keep a long frame from moving actors in one big jump; e.g. dt =
        // 0.05 gives a step of 0.0333 and then one of 0.0167, after which deltaLeft is below zero
        // and the loop ends.
        float maxDt = 1.f / 30.f;
        float deltaLeft = dt;
        float stepDelta;
        // advance the stages in steps of at most maxDt
        while (deltaLeft > 0) {
            if (deltaLeft > maxDt) {
                stepDelta = maxDt;
            } else {
                stepDelta = deltaLeft;
            }
            // Subtracting the full maxDt, even on the shorter last step, is what drives deltaLeft
            // to zero or below and ends the loop.
            deltaLeft -= maxDt;

            miniGameBackgroundStage.act(stepDelta);
            gameStage.act(stepDelta);
            gameHudStage.act(stepDelta);
            overlay.act(stepDelta);
        }

        // The tutorial stage acts once with the whole dt, outside the substeps.
        if (gameStage.getTutorialStage() != null) {
            gameStage.getTutorialStage().act(dt);
        }
    }
}
