/*
 * Builds the scrolling background from three side-by-side images plus the middle-screen HUD (play
 * button, rate button, high score) and moves the view between left, middle and right screens. The
 * background lives on this FillViewport stage, while the HUD sits in a second ExtendViewport stage
 * exposed by getExtendedStage. act copies one cameraActor's position into both cameras so they
 * scroll together. Moves arrive as MoveScreenEvents on Game.bus, which the constructor joins and
 * then uses to post the first move to the middle screen.
 */
package com.calvorix.teslagame.states.mainScreenState.stages.backgroundStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.GameStateManager;
import com.calvorix.teslagame.events.CheckIfTeslaWalkEvent;
import com.calvorix.teslagame.events.MoveScreenEvent;
import com.calvorix.teslagame.events.TutorialEvent;
import com.calvorix.teslagame.events.progresscontroller.InvalidateHighScoreEvent;
import com.calvorix.teslagame.helpers.ColorHelper;
import com.calvorix.teslagame.helpers.MusicHelper;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.minigame.MinigameState;
import com.calvorix.teslagame.states.mainScreenState.stages.backgroundStage.actors.HighScore;
import com.calvorix.teslagame.states.mainScreenState.stages.backgroundStage.actors.TeslaQuestion;
import com.calvorix.teslagame.tutorial.TutorialHelper;
import com.squareup.otto.Subscribe;

/**
 * This class is responsible for drawing background and "static" elements.
 * It also moves the camera between screens on background.
 */
public class BackgroundStage extends Stage{


    private GameStateManager gsm;
    private NewAssetManager assetManager;
    private TextureAtlas navigationAtlas;
    /**
     * Last destination given to moveTo; the constructor posts it as the source of the initial
     * move.
     */
    private Constants.ScreenName currentScreen = Constants.ScreenName.MIDDLE_SCREEN;
    /**
     * Stays null unless initTeslaQuestionBubble runs.
     */
    public TeslaQuestion teslaQuestionElement;
    private HighScore highScore;
    private TextButton playButton;
    private TextButton rateButton;

    /**
     * Holds the HUD; its ExtendViewport does not crop the buttons the way the FillViewport
     * background can be cropped.
     */
    private Stage extendedStage;


    /**
     * Zero-size actor whose position, driven by MoveToActions, is copied into both cameras on each
     * act.
     */
    private Actor cameraActor;

    public BackgroundStage(GameStateManager gsm, NewAssetManager assetManager)
    {

        this.gsm = gsm;
        this.assetManager = assetManager;
        // Registered before the MoveScreenEvent below is posted, so this stage's own handler
        // receives it.
        Game.bus.register(this);

        navigationAtlas = this.assetManager.get("navigation/navigation.atlas", TextureAtlas.class);

        // FillViewport keeps the aspect ratio and fills the screen, cropping whatever overflows.
        this.setViewport(new FillViewport(Constants.GAME_SIZE_WIDTH, Constants.GAME_SIZE_HEIGHT));

        extendedStage = new Stage(new ExtendViewport(Constants.GAME_SIZE_WIDTH, Constants.GAME_SIZE_HEIGHT));

        cameraActor = new Actor();

        // middle screen view
        cameraActor.setPosition(1620.25f, Constants.CAMERA_OFFSET_VERTICAL);

        // initBackground replaces cameraActor with a new actor at the left-screen offset and adds
        // it to the stage, so the cameras set below start there.
        initBackground();
        initMiddleScreenElements();

        extendedStage.getCamera().position.set(cameraActor.getX(), cameraActor.getY(), 0);
        this.getCamera().position.set(cameraActor.getX(), cameraActor.getY(), 0);
        // Moves cameraActor to the middle over 0.00001 s, which is effectively the next act, and
        // lets other MoveScreenEvent subscribers start the same move.
        Game.bus.post(new MoveScreenEvent(currentScreen, Constants.ScreenName.MIDDLE_SCREEN, 0.00001f));
    }



    /**
     * Only the heights are forced to GAME_SIZE_HEIGHT; widths stay at each texture's own size, so
     * the x offsets have to match them to avoid gaps.
     */
    private void initBackground()
    {
        Image firstBackground = new Image(assetManager.get("mainScreenState/moving-background-1.jpg", Texture.class));
        Image secondBackground = new Image(assetManager.get("mainScreenState/moving-background-2.jpg", Texture.class));
        Image thirdBackground = new Image(assetManager.get("mainScreenState/moving-background-3.jpg", Texture.class));

        firstBackground.setHeight(Constants.GAME_SIZE_HEIGHT);
        secondBackground.setHeight(Constants.GAME_SIZE_HEIGHT);
        thirdBackground.setHeight(Constants.GAME_SIZE_HEIGHT);

        firstBackground.setPosition(0, 0);
        secondBackground.setPosition(Constants.MIDDLE_SCREEN_VERTICAL_POSITION, 0);
        thirdBackground.setPosition(2160.5f, 0);

        this.addActor(firstBackground);
        this.addActor(secondBackground);
        this.addActor(thirdBackground);

        cameraActor = new Actor();
        // This actor is the one that act and moveTo use; the actor made in the constructor is no
        // longer referenced.
        cameraActor.setPosition(Constants.CAMERA_OFFSET_HORIZONTAL, Constants.CAMERA_OFFSET_VERTICAL);
        this.addActor(cameraActor);
    }

    private void initMiddleScreenElements()
    {
        highScore = new HighScore(assetManager);
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.up = new Image(assetManager.get("mainScreenState/hud/playButtonHud.png", Texture.class)).getDrawable();
        buttonStyle.down = new Image(assetManager.get("mainScreenState/hud/playButtonHudPressed.png", Texture.class)).getDrawable();
        buttonStyle.font = assetManager.get("styles/LARGE.ttf", BitmapFont.class);
        buttonStyle.fontColor = ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_YELLOW);

        playButton = new TextButton("PLAY",buttonStyle);
        // Keeps the button's default aspect ratio while its width becomes half the high score's:
        // with a 300x150 default and a 400-wide high score, the 0.5 ratio gives 200x100.
        float buttonRatio = playButton.getHeight()/playButton.getWidth();
        playButton.setSize(highScore.getWidth()/2, buttonRatio * (highScore.getWidth()/2));
        playButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // While the tutorial is on, pressing play advances the step and posts STEP_START
                // before the minigame state is pushed.
                if(PreferencesHelper.getTutorialValue())
                {
                    TutorialHelper.finishStep();
                    Gdx.app.log("tutorial", " current step " + TutorialHelper.getCurrentStep());
                    Game.bus.post(new TutorialEvent(TutorialEvent.TutorialStates.STEP_START, TutorialHelper.getCurrentStep()));
                }

                MusicHelper.getInstance().playClickSound();
                // Pushes the minigame on top of the current state through gsm, then posts
                // CheckIfTeslaWalkEvent to subscribers.
                gsm.push(new MinigameState(gsm, assetManager));
                Game.bus.post(new CheckIfTeslaWalkEvent());
            }
        });
        // Centres the play button on x = 1944.25, so a 200-wide button starts at 1844.25.
        playButton.setPosition(1944.25f - playButton.getWidth()/2 , 495);

        // Both buttons share this style object, and the font is swapped only after the play button
        // has been built.
        buttonStyle.font = assetManager.get("styles/MEDIUM.ttf", BitmapFont.class);

        rateButton = new TextButton("Rate Game", buttonStyle);
        rateButton.setPosition(90, 495);
        rateButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                MusicHelper.getInstance().playClickSound();
                // Opens the store page for the running platform; any exception from opening it is
                // swallowed, and other platforms do nothing.
                switch (Gdx.app.getType())
                {
                    case iOS:
                        try {
                            Gdx.net.openURI("https://itunes.apple.com/us/app/the-great-mind-of-tesla/idYOUR_APP_STORE_ID");
                        } catch (Exception e) {
                        }
                        break;
                    case Android:
                        try {
                            Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.calvorix.teslagame");
                        } catch (Exception e) {
                        }
                        break;
                    default:
                        break;

                }
            }
        });

        // Added to extendedStage rather than this stage, so they follow its ExtendViewport and
        // take input once it becomes the input processor.
        extendedStage.addActor(rateButton);
        extendedStage.addActor(playButton);
        extendedStage.addActor(highScore);
    }

    private void initTeslaQuestionBubble()
    {
        // Adds the question bubble to this stage and exposes it through the public field.
        teslaQuestionElement = new TeslaQuestion(assetManager);
        this.addActor(teslaQuestionElement);
    }

    @Override
    public void act(float delta)
    {
        // Both cameras take cameraActor's position before super.act advances its MoveToAction, so
        // they lag it by one frame; extendedStage itself is not acted here.
        extendedStage.getCamera().position.set(cameraActor.getX(), cameraActor.getY(), 0);
        getCamera().position.set(cameraActor.getX(), cameraActor.getY(), 0);
        super.act(delta);
    }

    @Override
    public void dispose()
    {
        super.dispose();
        // Unregisters so the bus stops calling this stage after disposal.
        Game.bus.unregister(this);
        // navigationAtlas belongs to the asset manager, which disposes it.
    }

    public Stage getExtendedStage() {
        return extendedStage;
    }

    @Subscribe
    public void getMoveScreenEvent(MoveScreenEvent e)
    {
            moveTo(e.getSourceScreen(), e.getDestinationScreen(), e.getTime());
            currentScreen = e.getDestinationScreen();
    }
    @Subscribe
    public void invalidateHighScoreEvent(InvalidateHighScoreEvent e)
    {
        // highScore is built only in initMiddleScreenElements, hence the check.
        if(highScore != null)
            highScore.updateHighscore();
    }



    /**
     * Uses the same targets as the hero stage's moveTo (1620.25 for the middle, 2700.25 for the
     * right) so both layers stay aligned; because cameraActor has zero size, Align.center places
     * its position exactly on the target.
     */
    public void moveTo(Constants.ScreenName sourceScreen, Constants.ScreenName destinationScreen, float duration)
    {
        MoveToAction moveToAction = new MoveToAction();

        switch (destinationScreen)
        {
            case RIGHT_SCREEN:
                moveToAction.setPosition(2700.25f, Constants.CAMERA_OFFSET_VERTICAL, Align.center);
                break;
            case MIDDLE_SCREEN:
                moveToAction.setPosition(1620.25f, Constants.CAMERA_OFFSET_VERTICAL, Align.center);
                break;
            case LEFT_SCREEN:
                moveToAction.setPosition(Constants.CAMERA_OFFSET_HORIZONTAL, Constants.CAMERA_OFFSET_VERTICAL, Align.center);
                break;
        }
        moveToAction.setDuration(duration);
        cameraActor.addAction(moveToAction);
        this.currentScreen = destinationScreen;
    }

    @Subscribe
    public void tutorialEvent(TutorialEvent event)
    {
        // 8 step of tutorial
        if(event.getState() == TutorialEvent.TutorialStates.DIALOG_END)
        {
            if(event.getTutorialStateNumber() == 8)
            {
                // When the dialog ends in tutorial step 8, touches go to the HUD stage so the play
                // and rate buttons respond.
                Gdx.input.setInputProcessor(extendedStage);
            }
        }
    }


}
