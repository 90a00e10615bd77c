/*
 * Runs the main screen as a game state: it queues its textures, atlases, sounds and fonts, builds
 * a set of layered stages each with its own viewport, and every frame acts then draws them back to
 * front. It listens on the shared event bus to decide which stages receive input as tutorial steps
 * start, dialogs close or a state above it is popped. Music, banner ads and the progress
 * controller follow the mute and tutorial preferences through initialize, pause and resume.
 * Render, update, resize, setInputs and dispose all reach into the stages that initialize creates.
 */
package com.calvorix.teslagame.states.mainScreenState;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.GameStateManager;
import com.calvorix.teslagame.dialogs.OverlayStageMain;
import com.calvorix.teslagame.events.ReturnToMainScreenEvent;
import com.calvorix.teslagame.events.TurnOnOfMusicEvent;
import com.calvorix.teslagame.events.TutorialEvent;
import com.calvorix.teslagame.events.dialogs.CancelDialogEvent;
import com.calvorix.teslagame.helpers.GameProgressController;
import com.calvorix.teslagame.helpers.MusicHelper;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.states.State;
import com.calvorix.teslagame.states.mainScreenState.stages.InFrontOfHeroStage.InFrontOfHeroStage;
import com.calvorix.teslagame.states.mainScreenState.stages.backgroundStage.BackgroundStage;
import com.calvorix.teslagame.states.mainScreenState.stages.heroStage.HeroStage;
import com.calvorix.teslagame.states.mainScreenState.stages.hudStage.HudStage;
import com.squareup.otto.Subscribe;

public class MainScreenState extends State {

    private static final String TAG = MainScreenState.class.getSimpleName();
    private BackgroundStage backgroundStage;
    private HeroStage teslaStage;
    private InFrontOfHeroStage inFrontOfTeslaStage;
    private OverlayStageMain overlayStage;
    private HudStage hudStage;
    private boolean hasStopped;
    private InputProcessor backProcessor;
    private GameProgressController gameProgressController;
    /**
     * The multiplexer currently installed as the input processor; every input change builds a new
     * one instead of editing this one.
     */
    private InputMultiplexer im;
    private int tutorialSteps = -1;

    /**
     * @param gsm          is used as a reference to manage this state from stack.
     * @param assetManager is used to access to important assets.
     */
    public MainScreenState(GameStateManager gsm, NewAssetManager assetManager) {
        super(gsm, assetManager);
        // Registration lets the @Subscribe methods below receive bus events; dispose unregisters
        // so a disposed state stops getting them.
        Game.bus.register(this);
        Gdx.gl.glClearColor(0f, 0f, 0f, 1);
    }

    @Subscribe
    public void cancelDialog(CancelDialogEvent cancelDialogEvent) {
        // Only cancel events tagged for this state are handled; while the tutorial flag is set,
        // input routing is left to setInputsInTutorialSteps instead.
        if (cancelDialogEvent.getStateName() == Constants.STATE_NAME.MAIN_SCREEN_STATE) {
            if (!PreferencesHelper.getTutorialValue()) {
                setInputs();
            }
        }
    }

    @Override
    public void dispose() {
        // The extended stage and the three tutorial stages are reached through getters on other
        // stages and are disposed explicitly here alongside the stages this class holds directly.
        hudStage.dispose();
        backgroundStage.getExtendedStage().dispose();
        backgroundStage.dispose();
        teslaStage.dispose();
        inFrontOfTeslaStage.dispose();
        overlayStage.dispose();
        //tutorial stages must be disposed
        hudStage.getTutorialStage().dispose();
        inFrontOfTeslaStage.getTutorialStage().dispose();
        overlayStage.getTutorialStage().dispose();
        // Unregistering last means bus events are still accepted until every stage above has been
        // disposed.
        Game.bus.unregister(this);
    }

    @Override
    public void initialize() {
        //this is custom inputProcessor that handles the back button on Android devices
        backProcessor = new InputAdapter() {
            @Override
            public boolean keyDown(int keyCode) {
                if (keyCode == Input.Keys.BACK) {
                    // A BACK press is handed to the platform's home-button handler rather than
                    // popping a state.
                    Game.homeButtonInterface.homeButtonClicked();
                }
                // True is returned for every key, not just BACK, so this processor consumes any
                // key event that reaches it; it is placed last in each multiplexer, so it only
                // sees keys earlier processors did not handle.
                return true;
            }
        };
        backgroundStage = new BackgroundStage(gsm, assetManager);
        hudStage = new HudStage(gsm, assetManager);
        // The hero stage uses the background stage's viewport and the in-front stage uses the
        // extended stage's viewport, so each pair maps screen coordinates identically.
        teslaStage = new HeroStage(backgroundStage.getViewport(), assetManager);
        inFrontOfTeslaStage = new InFrontOfHeroStage(backgroundStage.getExtendedStage().getViewport(), assetManager);
        overlayStage = new OverlayStageMain(assetManager);
        gameProgressController = GameProgressController.getInstance();
        // The progress controller is resumed as soon as the screen is built; pause calls its
        // onPause counterpart.
        gameProgressController.onResume();

        if (!PreferencesHelper.getMusicMute()) {
            MusicHelper.getInstance().playThemeMusic();
        }

        // We need to shut down ads on this state only if it is during tutorial.
        if (PreferencesHelper.getTutorialValue()) {
            Game.addsInterface.showBannerAds(false);
        }
        // The flag is set only after all stages exist and music and ads have been handled.
        isInitialized = true;
    }

    @Override
    public void loadAssets() {
        // Each call only queues an asset; paths under cutSceneState/ and gameScreenState/ are
        // queued here as well as this screen's own.
        assetManager.loadAsync("cutSceneState/tesla.jpg", Texture.class);
        assetManager.loadAsync("cutSceneState/levelRing.png", Texture.class);
        assetManager.loadAsync("cutSceneState/cutSceneBackground.png", Texture.class);

        assetManager.loadAsync("gameScreenState/miniGameBackground.png", Texture.class);
        assetManager.loadAsync("gameScreenState/boardBackground.png", Texture.class);
        assetManager.loadAsync("gameScreenState/bottomWoodenLabel.png", Texture.class);
        assetManager.loadAsync("gameScreenState/elementChooserFrame.png", Texture.class);
        assetManager.loadAsync("gameScreenState/crownIcon.png", Texture.class);


        assetManager.loadAsync("mainScreenState/teslaAnimation/standRight.png", Texture.class);
        assetManager.loadAsync("mainScreenState/teslaAnimation/standLeft.png", Texture.class);
        assetManager.loadAsync("mainScreenState/teslaAnimation/blinkAnimation.png", Texture.class);
        assetManager.loadAsync("mainScreenState/teslaAnimation/walkLeftHQ.png", Texture.class);
        assetManager.loadAsync("mainScreenState/teslaAnimation/walkRightHQ.png", Texture.class);
        assetManager.loadAsync("mainScreenState/teslaAnimation/tongueAnimation.png", Texture.class);

        assetManager.loadAsync("styles/slider/sliderBackground.png", Texture.class);

        assetManager.loadAsync("mainScreenState/questionToteslaFrame.9.png", Texture.class);

        assetManager.loadAsync("mainScreenState/hud/playButtonHudPressed.png", Texture.class);
        assetManager.loadAsync("mainScreenState/hud/playButtonHud.png", Texture.class);

        assetManager.loadAsync("mainScreenState/moving-background-1.jpg", Texture.class);
        assetManager.loadAsync("mainScreenState/moving-background-2.jpg", Texture.class);
        assetManager.loadAsync("mainScreenState/moving-background-3.jpg", Texture.class);

        assetManager.loadAsync("mainScreenState/hud/bottomButtonBackground.png", Texture.class);

        assetManager.loadAsync("cutSceneState/blackBackground.jpg", Texture.class);

        assetManager.loadAsync("tutorial/questionBubble.png", Texture.class);
        assetManager.loadAsync("tutorial/daneHead.png", Texture.class);

        assetManager.loadAsync("navigation/navigation.atlas", TextureAtlas.class);

        assetManager.loadAsync("icons/icons.atlas", TextureAtlas.class);
        assetManager.loadAsync("dialogs/bonuses/bonusesIcons.atlas", TextureAtlas.class);
        assetManager.loadAsync("dialogs/miniGame/minigameDialogs.atlas", TextureAtlas.class);
        assetManager.loadAsync("dialogs/summaryDialog.atlas", TextureAtlas.class);
        assetManager.loadAsync("dialogs/settingsDialog.atlas", TextureAtlas.class);
        assetManager.loadAsync("cutSceneState/cutSceneNavigationAssets.atlas", TextureAtlas.class);
        assetManager.loadAsync("gameScreenState/miniGame.atlas", TextureAtlas.class);
        assetManager.loadAsync("mainScreenState/hud/hud.atlas", TextureAtlas.class);
        assetManager.loadAsync("mainScreenState/hud/progressCircle.atlas", TextureAtlas.class);
        assetManager.loadAsync("styles/progressBar/progressBarsIdenticall.atlas", TextureAtlas.class);
        assetManager.loadAsync("styles/progressBar/fill2.png", Texture.class);
        assetManager.loadAsync("spineboy/teslaUIcaloscFront.atlas", TextureAtlas.class);
        assetManager.loadAsync("spineboy/teslaUIwalkSide.atlas", TextureAtlas.class);
        assetManager.loadAsync("tutorial/SguareLight.atlas", TextureAtlas.class);
        assetManager.loadAsync("tutorial/rectangleLight.atlas", TextureAtlas.class);

        // In libGDX, Music assets are streamed, which suits the long theme tracks, while Sound
        // assets are held in memory for short effects.
        assetManager.loadAsync("sounds/game.mp3", Music.class);
        assetManager.loadAsync("sounds/main.mp3", Music.class);
        assetManager.loadAsync("sounds/buttonPressed.wav", Sound.class);
        assetManager.loadAsync("sounds/slideChanged.wav", Sound.class);
        assetManager.loadAsync("sounds/collectGemSound.wav", Sound.class);

        assetManager.loadAsync("styles/XX_SMALL.ttf", BitmapFont.class);
        assetManager.loadAsync("styles/CHALK.ttf", BitmapFont.class);
        assetManager.loadAsync("styles/MEDIUM.ttf", BitmapFont.class);
        assetManager.loadAsync("styles/LARGE.ttf", BitmapFont.class);
        assetManager.loadAsync("styles/X_LARGE.ttf", BitmapFont.class);
    }

    @Override
    public void pause(boolean pauseStateBelow) {
        // Progress tracking is paused and theme music is stopped only if it is playing; banner ads
        // are left as they are and resume sets them again.
        gameProgressController.onPause();
        if (MusicHelper.getInstance().isPlayingThemeMusic()) {
            MusicHelper.getInstance().stopThemeMusic();
        }
    }

    @Override
    public void render(SpriteBatch spriteBatch) {
        // Order sets layering: later stages draw over earlier ones, each tutorial stage is drawn
        // after its parent stage, and the overlay tutorial stage draws last so it sits on top.
        // Each Stage draws with its own batch, so the spriteBatch argument is not used here.
        backgroundStage.draw();
        backgroundStage.getExtendedStage().draw();
        teslaStage.draw();
        inFrontOfTeslaStage.draw();
        hudStage.draw();
        hudStage.getTutorialStage().draw();
        inFrontOfTeslaStage.getTutorialStage().draw();
        overlayStage.draw();
        overlayStage.getTutorialStage().draw();
    }

    @Override
    public void resize(int width, int height) {
        // Every viewport, including the extended stage's and all three tutorial stages', must be
        // updated or that layer would stay sized for the old window.
        hudStage.getViewport().update(width,height);
        backgroundStage.getViewport().update(width, height);
        backgroundStage.getExtendedStage().getViewport().update(width,height);
        teslaStage.getViewport().update(width, height);
        inFrontOfTeslaStage.getViewport().update(width, height);
        overlayStage.getViewport().update(width,height);
        hudStage.getTutorialStage().getViewport().update(width,height);
        inFrontOfTeslaStage.getTutorialStage().getViewport().update(width,height);
        overlayStage.getTutorialStage().getViewport().update(width,height);
    }

    @Override
    public void resume() {

        // Banner ads return only outside the tutorial, matching initialize, which hides them while
        // the tutorial flag is set.
        if (!PreferencesHelper.getTutorialValue()) {
            Game.addsInterface.showBannerAds(true);
        }

        gameProgressController.onResume();

        if (!PreferencesHelper.getMusicMute()) {
            MusicHelper.getInstance().playThemeMusic();
        }
    }

    @Subscribe
    public void returnToMainScreen(ReturnToMainScreenEvent returnToMainScreenEvent) {
        // Dispose the state on top and set inputs.
        gsm.popDispose();
        if (!PreferencesHelper.getTutorialValue()) {
            setInputs();
        }
        // Minigame music is paused before resume, so resume can start the theme without both
        // tracks playing.
        if(MusicHelper.getInstance().isPlayingMiniGameMusic()){
            MusicHelper.getInstance().pauseMiniGameMusic();
        }
        // Reapplies ads, progress tracking and theme music exactly as a platform resume would.
        resume();
    }

    @Override
    public void setInputs() {
        // InputMultiplexer offers each event to its processors in order until one returns true, so
        // the HUD gets first chance, the gesture detector sees touches before the hero stage, and
        // the back-key processor comes last.
        im = new InputMultiplexer(hudStage, backgroundStage.getExtendedStage(), inFrontOfTeslaStage,
                teslaStage.getGestureDetector(), teslaStage, backgroundStage, backProcessor);
        Gdx.input.setInputProcessor(im);
    }

    @Subscribe
    public void setInputsInTutorialSteps(TutorialEvent tutorialEvent) {
        final int tutorialStateNumber = tutorialEvent.getTutorialStateNumber();

        // Only STEP_START events change input routing; other tutorial event states are ignored.
        if (tutorialEvent.getState() == TutorialEvent.TutorialStates.STEP_START) {
            // For example, step 3 routes input to the overlay tutorial stage, then the overlay
            // stage, then the back key; steps 2, 4, 7, 8 and 9 keep the current multiplexer; any
            // number not listed, such as 10 or -1, falls to default and restores full input.
            switch (tutorialStateNumber) {
                case 0:
                    Gdx.app.log("set Inputs tutorial", "setInputs");
                    // Only the HUD tutorial stage and the back key receive input, so the rest of
                    // the screen ignores touches during this step.
                    im = new InputMultiplexer(hudStage.getTutorialStage(), backProcessor);
                    Gdx.input.setInputProcessor(im);
                    break;
                case 1:
                    im = new InputMultiplexer(inFrontOfTeslaStage.getTutorialStage(), backProcessor);
                    Gdx.input.setInputProcessor(im);
                    break;
                case 3:
                    im = new InputMultiplexer(overlayStage.getTutorialStage(), overlayStage, backProcessor);
                    Gdx.input.setInputProcessor(im);
                    break;
                case 2:
                case 4:
                case 7:
                case 8:
                case 9:
                    break;
                case 5:
                    // Steps 5 and 6 repeat step 0's routing through the HUD tutorial stage.
                    im = new InputMultiplexer(hudStage.getTutorialStage(), backProcessor);
                    Gdx.input.setInputProcessor(im);
                    break;
                case 6:
                    im = new InputMultiplexer(hudStage.getTutorialStage(), backProcessor);
                    Gdx.input.setInputProcessor(im);
                    break;
                default:
                    // Restores the full non-tutorial input chain.
                    setInputs();
            }
        }
    }

    @Subscribe
    public void turnOnOfMusicEvent(TurnOnOfMusicEvent turnOnOfMusicEvent) {
        // A true isMusic value stops the theme and false starts it; checking isPlayingThemeMusic
        // first avoids stopping a stopped track or restarting a playing one.
        if (turnOnOfMusicEvent.isMusic()) {
            if (MusicHelper.getInstance().isPlayingThemeMusic()) {
                MusicHelper.getInstance().stopThemeMusic();
            }
        } else {
            if (!MusicHelper.getInstance().isPlayingThemeMusic()) {
                MusicHelper.getInstance().playThemeMusic();
            }
        }
    }

    @Override
    public void update(float delta) {
        // Every stage, the extended and tutorial stages included, advances its actors by the same
        // delta once per frame before render draws them.
        backgroundStage.act(delta);
        backgroundStage.getExtendedStage().act(delta);
        teslaStage.act(delta);
        inFrontOfTeslaStage.act(delta);
        hudStage.act(delta);
        overlayStage.act(delta);
        hudStage.getTutorialStage().act(delta);
        inFrontOfTeslaStage.getTutorialStage().act(delta);
        overlayStage.getTutorialStage().act(delta);
    }


}
