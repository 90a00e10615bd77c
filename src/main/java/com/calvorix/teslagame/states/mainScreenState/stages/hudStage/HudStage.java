/*
 * Builds the heads-up display that sits over the main screen. It has a top area with an experience
 * circle, book and coin bars, and shop and settings buttons, plus a bottom row of tabs that switch
 * between the left, middle and right screens or open a cut-scene pager. Buttons act only by
 * posting events on Game.bus, and the subscriber methods here update the bars, the circle and the
 * checked tab from the events that come back. Two shared fields gate the tabs: currentScreen, set
 * from each MoveScreenEvent, and teslaIsMoving, set from TeslaIsMovingEvent. While
 * PreferencesHelper reports the tutorial as active, most clicks are ignored unless the tutorial
 * stage is at a given step, and tutorialEvent lends actors and input to that stage step by step.
 */
package com.calvorix.teslagame.states.mainScreenState.stages.hudStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.GameStateManager;
import com.calvorix.teslagame.events.CheckIfTeslaWalkEvent;
import com.calvorix.teslagame.events.MoveScreenEvent;
import com.calvorix.teslagame.events.TeslaIsMovingEvent;
import com.calvorix.teslagame.events.TutorialEvent;
import com.calvorix.teslagame.events.dialogs.ShowBonusesDialogEvent;
import com.calvorix.teslagame.events.dialogs.ShowSettingsDialogEvent;
import com.calvorix.teslagame.events.progresscontroller.BooksChangedEvent;
import com.calvorix.teslagame.events.progresscontroller.CoinsChangedEvent;
import com.calvorix.teslagame.events.progresscontroller.ExperienceChangedEvent;
import com.calvorix.teslagame.events.progresscontroller.LevelChangedEvent;
import com.calvorix.teslagame.helpers.GameProgressController;
import com.calvorix.teslagame.helpers.ImageResizeHelper;
import com.calvorix.teslagame.helpers.MusicHelper;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.states.cutSceneState.CutScenePagerState;
import com.calvorix.teslagame.states.mainScreenState.Bonus;
import com.calvorix.teslagame.states.mainScreenState.stages.hudStage.actors.CircleProgressDialog.ProgressCircle;
import com.calvorix.teslagame.states.mainScreenState.stages.hudStage.actors.CustomVerticalProgressBar;
import com.calvorix.teslagame.tutorial.TutorialHelper;
import com.calvorix.teslagame.tutorial.TutorialStage;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.List;

/**
 * Each instance subscribes to Game.bus in its constructor and stays subscribed until dispose is
 * called.
 */
public class HudStage extends Stage {
    /**
     * One static list backs both the add-money and the bonus-shop dialogs. Arrays.asList gives a
     * fixed-size list, so add or remove throws UnsupportedOperationException, while set writes
     * through to every later dialog.
     */
    public static final List<Bonus> bonuses = Arrays.asList(
            new Bonus("presentButton", "50 COINS", "presentButtonPressed", "Watch Ad", Constants.RewardType.FIFTY_MONEY),
            new Bonus("speedExpButton", "100 EXP", "speedExpButtonPressed", "Watch Ad", Constants.RewardType.HUNDRED_EXP),
            new Bonus("coinsButton", "1000 COINS", "coinsButtonPressed", "0.99 $", Constants.RewardType.ONE_THOUSAND_MONEY),
            new Bonus("coinsPilesButton", "4000 COINS", "coinsPilesButtonPressed", "1.99 $", Constants.RewardType.FOUR_THOUSAND_MONEY),
            new Bonus("coinsBagButton", "10 000 COINS", "coinsBagButtonPressed", "4.99 $", Constants.RewardType.TEN_THOUSAND_MONEY),
            new Bonus("coinsChestButton", "25 000 COINS", "coinsChestButtonPressed", "9.99 $", Constants.RewardType.TWENTY_FIVE_THOUSAND_MONEY)
    );


    private static final String TAG = HudStage.class.getSimpleName();
    private GameStateManager gsm;
    private NewAssetManager assetManager;
    private TextureAtlas
            hudAtlas,
            iconAtlas;


    private Button addMoneyButton;
    private Button bonusShopButton;

    private Group bottomTabsGroup;

    private Button clockButton,
            highScoreButton,
            booksButton,
            diaryButton;
    private Table buttonTable;

    public CustomVerticalProgressBar booksProgressBar;
    public CustomVerticalProgressBar cashProgressBar;
    /**
     * Starts at MIDDLE_SCREEN to agree with highScoreButton being checked at build time; after
     * that only screenMoveEvent changes it.
     */
    private Constants.ScreenName currentScreen = Constants.ScreenName.MIDDLE_SCREEN;
    public ProgressCircle progressCircle;
    /**
     * While true, a tab click that would move to another screen plays no sound and posts nothing.
     */
    private boolean teslaIsMoving = false;
    private TutorialStage tutorialStage;
    private Button cutSceneViewPagerButton;

    /**
     * Kept as a field so initTutorialStage can hand the same camera to the tutorial stage, keeping
     * its overlays aligned with this HUD.
     */
    private OrthographicCamera camera;

    public HudStage(final GameStateManager gsm, NewAssetManager assetManager) {
        // Registered before anything else so the @Subscribe methods below are live by the time the
        // deferred tutorial start posts its first TutorialEvent.
        Game.bus.register(this);

        this.gsm = gsm;
        this.assetManager = assetManager;

        // The literal 1080 and 1980 used in the layout below are world units of this viewport, not
        // pixels.
        setViewport(new ExtendViewport(Constants.GAME_SIZE_WIDTH, Constants.GAME_SIZE_HEIGHT));

        hudAtlas = this.assetManager.get("mainScreenState/hud/hud.atlas", TextureAtlas.class);
        iconAtlas = this.assetManager.get("icons/icons.atlas", TextureAtlas.class);

        // The camera is built from the viewport's current screen size, then centred at the fixed
        // offsets two lines down.
        camera = new OrthographicCamera(getViewport().getScreenWidth(), getViewport().getScreenHeight());
        getViewport().setCamera(camera);
        getCamera().position.set(Constants.CAMERA_OFFSET_HORIZONTAL, Constants.CAMERA_OFFSET_VERTICAL, 0);

        // The top HUD is built before the tabs, so its actors are added first and drawn beneath
        // them. Both must exist before any TutorialEvent arrives, because tutorialEvent moves
        // bottomTabsGroup and progressCircle between stages.
        initTopHud();
        initBottomTabs();
        tutorialStage = new TutorialStage(getViewport(), "HUD STAGE ", this.assetManager);
        // postRunnable runs the block on the render thread in a later frame, so the tutorial
        // starts only after this constructor and its caller have returned.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (PreferencesHelper.getTutorialValue()) {
                    initTutorialStage();
                }
            }
        });
    }

    private void initBottomTabs() {
        bottomTabsGroup = new Group();
        bottomTabsGroup.setSize(Constants.GAME_SIZE_WIDTH, Constants.BOTTOM_BUTTON_SIZE);
        // The children below are placed in the group's local space, but their coordinates are
        // derived from this same 0, 132 position.
        bottomTabsGroup.setPosition(0, 132f);

        Image hudBackground = new Image(assetManager.get("mainScreenState/hud/bottomButtonBackground.png", Texture.class));
        hudBackground.setSize(bottomTabsGroup.getWidth(), hudBackground.getHeight() * 0.8f);
        // Because the offset comes from the group's own position, the background's local y is 132
        // − BOTTOM_BUTTON_SIZE, which puts it at 264 − BOTTOM_BUTTON_SIZE on the stage.
        hudBackground.setPosition(bottomTabsGroup.getX(), bottomTabsGroup.getY() - bottomTabsGroup.getHeight());

        // The skin is only a lookup from atlas region names to drawables, and it is disposed once
        // all four buttons are built.
        Skin skin = new Skin();
        skin.addRegions(hudAtlas);

        clockButton = new ImageButton(skin.getDrawable("clockButton"),
                skin.getDrawable("clockButtonPressed"),
                skin.getDrawable("clockButtonChecked"));
        clockButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Button flips its checked state on every click before this listener runs, so the
                // flag is cleared first. It is set back only when the tab's screen is already
                // shown; otherwise the posted MoveScreenEvent reaches screenMoveEvent, which
                // checks the right tab.
                clockButton.setChecked(false);
                // While the tutorial is active, the clock tab never moves the screen.
                if (!PreferencesHelper.getTutorialValue()) {
                    if (currentScreen == Constants.ScreenName.LEFT_SCREEN) {
                        clockButton.setChecked(true);
                    } else {
                        if (!teslaIsMoving) {
                            MusicHelper.getInstance().playClickSound();
                            // This stage also receives its own event, which updates currentScreen
                            // and the checked tabs.
                            Game.bus.post(new MoveScreenEvent(currentScreen, Constants.ScreenName.LEFT_SCREEN, 0.5f));
                        }
                    }
                }
            }
        });

        highScoreButton = new ImageButton(skin.getDrawable("highScoreButton"),
                skin.getDrawable("highScoreButtonPressed"),
                skin.getDrawable("highScoreButtonChecked"));
        highScoreButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                highScoreButton.setChecked(false);
                // Outside the tutorial the tab always works; inside it, the click counts only at
                // step 7 once that step's dialog has finished. The inner test repeats the step-7
                // check so that finishing the step runs only in that case.
                if (!PreferencesHelper.getTutorialValue() ||
                        (tutorialStage.getCurrentStepNumber() == 7 && tutorialStage.getTutorialStep().isDialogFinished())) {
                    if (tutorialStage.getCurrentStepNumber() == 7 && tutorialStage.getTutorialStep().isDialogFinished()) {
                        TutorialHelper.finishStep();
                        tutorialStage.hideQuestionBubble();
                        tutorialStage.hideSquareEffect();
                        addActor(bottomTabsGroup);
                        // The next step starts 1.5 seconds later. getCurrentStep is read when the
                        // task runs, after finishStep has already advanced the step.
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                Game.bus.post(new TutorialEvent(TutorialEvent.TutorialStates.STEP_START, TutorialHelper.getCurrentStep()));
                            }
                        }, 1.5f);
                    }
                    if (currentScreen == Constants.ScreenName.MIDDLE_SCREEN) {
                        highScoreButton.setChecked(true);
                    } else {
                        if (!teslaIsMoving) {
                            MusicHelper.getInstance().playClickSound();
                            Game.bus.post(new MoveScreenEvent(currentScreen, Constants.ScreenName.MIDDLE_SCREEN, 0.5f));
                        }
                    }
                }
            }
        });
        // Matches the initial currentScreen of MIDDLE_SCREEN.
        highScoreButton.setChecked(true);

        booksButton = new ImageButton(skin.getDrawable("bookButton"),
                skin.getDrawable("bookButtonPressed"),
                skin.getDrawable("bookButtonChecked"));
        booksButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                booksButton.setChecked(false);
                // During the tutorial the books tab works only at step 0. It clears the hint
                // bubble and square but does not call finishStep here.
                if (!PreferencesHelper.getTutorialValue() || tutorialStage.getCurrentStepNumber() == 0) {
                    if (PreferencesHelper.getTutorialValue()) {
                        tutorialStage.hideQuestionBubble();
                        tutorialStage.hideSquareEffect();
                    }
                    if (currentScreen == Constants.ScreenName.RIGHT_SCREEN) {
                        booksButton.setChecked(true);
                    } else {
                        if (!teslaIsMoving) {
                            MusicHelper.getInstance().playClickSound();
                            Game.bus.post(new MoveScreenEvent(currentScreen, Constants.ScreenName.RIGHT_SCREEN, 0.5f));
                        }
                    }
                }
            }
        });

        // A plain Button with no checked drawable: it pushes a new state rather than marking a
        // screen, so it takes no part in the checked-tab handling.
        diaryButton = new Button(skin.getDrawable("diaryButton"),
                skin.getDrawable("diaryButtonPressed"));
        diaryButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Same gating pattern as highScoreButton, but at step 5.
                if (!PreferencesHelper.getTutorialValue() ||
                        (tutorialStage.getCurrentStepNumber() == 5 && tutorialStage.getTutorialStep().isDialogFinished())) {
                    if (tutorialStage.getCurrentStepNumber() == 5 && tutorialStage.getTutorialStep().isDialogFinished()) {
                        TutorialHelper.finishStep();
                        tutorialStage.hideSquareEffect();
                        // Unlike step 7, the next step here starts at once rather than after a
                        // delay.
                        Game.bus.post(new TutorialEvent(TutorialEvent.TutorialStates.STEP_START, TutorialHelper.getCurrentStep()));
                    }
                    MusicHelper.getInstance().playClickSound();
                    // The pager state goes on top of the state stack, banner ads are hidden with
                    // false, and CheckIfTeslaWalkEvent is posted on the bus.
                    gsm.push(new CutScenePagerState(gsm, HudStage.this.assetManager));
                    Game.addsInterface.showBannerAds(false);
                    Game.bus.post(new CheckIfTeslaWalkEvent());
                }
            }
        });
        skin.dispose();
        buttonTable = new Table();
        // pack() below resizes the table to the preferred size of its cells, so this 1096 × 220
        // size does not last.
        buttonTable.setSize(1096f, 220f);
        // Each of the first three cells gets a 43.2 right pad and the last gets none, so the row
        // is four button sizes plus 129.6 wide.
        buttonTable.add(clockButton).padRight(43.2f).size(Constants.BOTTOM_BUTTON_SIZE, Constants.BOTTOM_BUTTON_SIZE);
        buttonTable.add(highScoreButton).padRight(43.2f).size(Constants.BOTTOM_BUTTON_SIZE, Constants.BOTTOM_BUTTON_SIZE);
        buttonTable.add(booksButton).padRight(43.2f).size(Constants.BOTTOM_BUTTON_SIZE, Constants.BOTTOM_BUTTON_SIZE);
        buttonTable.add(diaryButton).size(Constants.BOTTOM_BUTTON_SIZE, Constants.BOTTOM_BUTTON_SIZE);
        buttonTable.pack();
        // Centres the packed row horizontally in 1080 units (for example, a 1000-wide row starts
        // at x = 40) and vertically on y = 132 in the group's local space.
        buttonTable.setPosition(
                bottomTabsGroup.getX() + (1080f - buttonTable.getWidth()) / 2,
                bottomTabsGroup.getY() - buttonTable.getHeight() / 2);

        bottomTabsGroup.addActor(hudBackground);
        bottomTabsGroup.addActor(buttonTable);
        addActor(bottomTabsGroup);
    }

    private void initTopHud() {
        Skin skin = new Skin();
        skin.addRegions(hudAtlas);

        Image progressFrame = new Image(hudAtlas.findRegion("progressFrame"));
        ImageResizeHelper.setWidthAndChangeHeightProportionally(progressFrame, 810f);
        booksProgressBar = new CustomVerticalProgressBar(Constants.BOOKS_PROGRESS_BAR_WIDTH, assetManager);

        // The stored count may be fractional, and the counter rounds it up, so 2.3 books with a
        // limit of 10 shows "3/10". %d needs an integer, hence the cast of the ceiling.
        float progressCount = PreferencesHelper.getBooks();
        booksProgressBar.setProgress(progressCount);
        booksProgressBar.setProgressBarNumberCounter(String.format("%d/%d", (int) Math.ceil(progressCount), PreferencesHelper.getMaxBookCount()));

        booksProgressBar.setIcon(new Image(iconAtlas.createSprite("bookIcon")));
        booksProgressBar.setProgressWithAnimation(progressCount);

        cashProgressBar = new CustomVerticalProgressBar(Constants.CASH_PROGRESS_BAR_WIDTH, assetManager);
        int moneyCount = PreferencesHelper.getMoney();
        // The coin bar is always drawn full; only its label carries the amount, with a trailing
        // space.
        cashProgressBar.fillProgress();
        cashProgressBar.setProgressCashBarLabel(String.valueOf(moneyCount) + " ");
        cashProgressBar.setIcon(new Image(iconAtlas.createSprite("moneyIcon")));

        // Converts ADD_HEIGHT from screen pixels to the 1980-unit world height, truncated to int;
        // for example, 50 on a 990-pixel-high screen gives 100.
        int addHeight = (int) (Constants.ADD_HEIGHT * 1980f / Gdx.graphics.getHeight());

        final GameProgressController gameProgressController = GameProgressController.getInstance();

        // Its y is 1980 − (2.3 × addHeight + HUD_TOP_PADDING), so a larger addHeight pushes the
        // circle down.
        progressCircle = new ProgressCircle(60.48f, 1980f - (addHeight * 2.3f + Constants.HUD_TOP_PADDING), Constants.CIRCLE_HUD_WIDTH, assetManager);
        progressCircle.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicHelper.getInstance().playClickSound();
                Game.bus.post(gameProgressController.getShowProgressDialogEvent());
                // At tutorial step 2, this click ends the step, advances it and starts the next
                // one. It then moves the circle back into this stage from the tutorial stage,
                // where the step-2 dialog end put it.
                if(TutorialHelper.getCurrentStep() == 2) {
                    Game.bus.post(new TutorialEvent(TutorialEvent.TutorialStates.STEP_END, TutorialHelper.getCurrentStep()));
                    tutorialStage.hideSquareEffect();
                    TutorialHelper.finishStep();
                    Game.bus.post(new TutorialEvent(TutorialEvent.TutorialStates.STEP_START, TutorialHelper.getCurrentStep()));
                    addActor(progressCircle);
                }
            }
        });

        // Half of the vertical slack left when two bar widths are taken from the circle's height;
        // it is used to place the cash bar.
        float progressBorderHalfWidth = (progressCircle.getProgressCircleHeight() - booksProgressBar.getWidth() * 2) / 2;
        progressFrame.setPosition(15.12f, 1980f - (addHeight * 2 + Constants.HUD_TOP_PADDING) - 270f);
        // The frame is added after the circle and so lies above it; disabling touch lets clicks
        // pass through to the circle.
        progressFrame.setTouchable(Touchable.disabled);
        cashProgressBar.setPosition(progressCircle.getProgressCircleWidth() * 2.3f + 111f, progressBorderHalfWidth + progressCircle.getHorizontalBottomCoordinates() + progressCircle.getHeight() * 1.4f + 99f);
        // The books bar is stacked on the coin bar with a gap of 5% of the coin bar's height.
        booksProgressBar.setPosition(cashProgressBar.getX(), cashProgressBar.getY() + cashProgressBar.getHeight() * 1.05f);

        // addActor order is draw order: the circle, then the frame, then both bars.
        addActor(progressCircle);
        addActor(progressFrame);
        addActor(booksProgressBar);
        addActor(cashProgressBar);

        addMoneyButton = new ImageButton(skin.getDrawable("addMoneyButton"),
                skin.getDrawable("addMoneyButtonPressed"));
        // A square button as tall as the coin bar, offset right of and below the bar's origin.
        addMoneyButton.setSize(cashProgressBar.getHeight(), cashProgressBar.getHeight());
        addMoneyButton.setPosition(cashProgressBar.getX() + 86.4f, cashProgressBar.getY() - 61.11111f);
        addMoneyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicHelper.getInstance().playClickSound();
                // Both this button and bonusShopButton open the same dialog with the same static
                // list.
                Game.bus.post(new ShowBonusesDialogEvent(bonuses));
            }
        });
        addActor(addMoneyButton);

        Button.ButtonStyle settingsButtonStyle = new Button.ButtonStyle();
        settingsButtonStyle.up = skin.getDrawable("settingsButton");
        settingsButtonStyle.down = skin.getDrawable("settingsButtonPressed");
        Button settingsButton = new Button(settingsButtonStyle);
        settingsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicHelper.getInstance().playClickSound();
                Game.bus.post(new ShowSettingsDialogEvent());
            }
        });
        settingsButton.setSize(Constants.TOP_HUD_BUTTON_SIZE, Constants.TOP_HUD_BUTTON_SIZE);
        // Anchored to the top-right: x = 1080 − width and y = 1980 − (2 × addHeight + height +
        // HUD_TOP_PADDING).
        settingsButton.setPosition(1080f - settingsButton.getWidth(), 1980f - (addHeight * 2 + (settingsButton.getHeight() + Constants.HUD_TOP_PADDING)));
        addActor(settingsButton);

        bonusShopButton = new ImageButton(skin.getDrawable("bonusShopButton"),
                skin.getDrawable("bonusShopButtonPressed"));
        bonusShopButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicHelper.getInstance().playClickSound();
                Game.bus.post(new ShowBonusesDialogEvent(bonuses));
            }
        });
        bonusShopButton.setSize(Constants.TOP_HUD_BUTTON_SIZE, Constants.TOP_HUD_BUTTON_SIZE);
        // Placed straight under settings, with HUD_BUTTON_TOP_VERTICAL_PADDING between them.
        bonusShopButton.setPosition(settingsButton.getX(), settingsButton.getY() - (bonusShopButton.getHeight() + Constants.HUD_BUTTON_TOP_VERTICAL_PADDING));
        addActor(bonusShopButton);

        // Every drawable has been looked up by this point.
        skin.dispose();
    }

    /**
     * Called only once, from the deferred runnable, and only when the tutorial flag is set.
     * Sharing the camera aligns overlay coordinates with this stage. Posting step 0 reaches
     * tutorialEvent here, which records it as the actual step before the bubble is shown.
     */
    private void initTutorialStage() {
        tutorialStage.getViewport().setCamera(camera);
        tutorialStage.initQuestionLabel(TutorialStage.TutorialBubbleSize.NORMAL);
        Game.bus.post(new TutorialEvent(TutorialEvent.TutorialStates.STEP_START, 0));
        tutorialStage.showQuestionBubble(270f, Constants.CAMERA_OFFSET_VERTICAL, 1);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * The bar's range is reset to 0..limit on every event, before the counter and the animation.
     * For example, 4.2 books with a limit of 10 shows "5/10" and animates to 4.2.
     */
    @Subscribe
    public void booksChangedEvent(BooksChangedEvent event) {
        int maxBookCount = event.getBooksLimit();

        booksProgressBar.invalidateProgressBar(0, maxBookCount);
        booksProgressBar.setProgressBarNumberCounter(
                String.format("%d/%d",
                        (int) Math.ceil(event.getBooksCount()),
                        maxBookCount));
        booksProgressBar.setProgressWithAnimation(event.getBooksCount());
    }

    @Subscribe
    public void coinsChangedEvent(CoinsChangedEvent event) {
        // Only the label changes; the bar stays full from initTopHud.
        cashProgressBar.setProgressCashBarLabel(event.getCoins() + " ");
    }

    /**
     * Unregistering stops the bus from calling into this stage after disposal; the tutorial stage
     * is owned here and is disposed with it.
     */
    @Override
    public void dispose() {
        super.dispose();

        Game.bus.unregister(this);
        // hudAtlas and iconAtlas belong to the asset manager, which disposes them.
        tutorialStage.dispose();
    }

    /**
     * Draws only this stage's actors; tutorialStage is a separate Stage and is not drawn here.
     */
    @Override
    public void draw() {
        super.draw();
    }

    @Subscribe
    public void experienceChangedEvent(ExperienceChangedEvent event) {
        // Scales by 3.6, so 100 becomes 360 and 25 becomes 90.
        float progress = (event.getPercFill() * 3.6f);
        progressCircle.setProgress(progress);
    }

    /**
     * Lets the owner reach the tutorial overlay, which this class neither draws nor acts.
     */
    public TutorialStage getTutorialStage() {
        return tutorialStage;
    }

    @Subscribe
    public void isTeslaMoving(TeslaIsMovingEvent event) {
        // Stays true until a later event reports that the move has stopped.
        teslaIsMoving = event.isMoving();
    }

    @Subscribe
    public void levelChanged(LevelChangedEvent event) {
        // Passes the new level straight to the circle; the experience fill arrives separately
        // through experienceChangedEvent.
        progressCircle.levelUp(event.getLevel());
    }

    /**
     * Receives every MoveScreenEvent on the bus, including those posted by the tabs, and updates
     * currentScreen at once rather than when a move ends. Each case leaves exactly one of the
     * three tabs checked, and any other screen is shown as middle. setChecked from code fires no
     * ClickListener, so this does not loop back into the click handlers.
     */
    @Subscribe
    public void screenMoveEvent(MoveScreenEvent event) {
        currentScreen = event.getDestinationScreen();
        switch (currentScreen) {
            case LEFT_SCREEN:
                clockButton.setChecked(true);
                highScoreButton.setChecked(false);
                booksButton.setChecked(false);
                break;

            case MIDDLE_SCREEN:
                clockButton.setChecked(false);
                highScoreButton.setChecked(true);
                booksButton.setChecked(false);
                break;

            case RIGHT_SCREEN:
                clockButton.setChecked(false);
                highScoreButton.setChecked(false);
                booksButton.setChecked(true);
                break;
            default:
                clockButton.setChecked(false);
                highScoreButton.setChecked(true);
                booksButton.setChecked(false);
                break;
        }
    }

    /**
     * STEP_START records the step and shows per-step hints at fixed stage coordinates. DIALOG_END
     * lends actors and input to the tutorial stage, and TUTORIAL_FINISHED disposes it. A step
     * number matching none of the checks changes nothing beyond setActualStep.
     */
    @Subscribe
    public void tutorialEvent(TutorialEvent event) {
        if (event.getState() == TutorialEvent.TutorialStates.STEP_START) {
            tutorialStage.setActualStep(event.getTutorialStateNumber());

            if (event.getTutorialStateNumber() == 5) {
                tutorialStage.showSquareEffect(939.6f, 297f, 0.7f, 0.7f);
            }
            if (event.getTutorialStateNumber() == 8) {
                tutorialStage.showQuestionBubble(270f, Constants.CAMERA_OFFSET_VERTICAL, 1);
            }
            if (event.getTutorialStateNumber() == 9) {
                tutorialStage.hideQuestionBubble();
                tutorialStage.hideRectangleEffect();
            }
        }

        if (event.getState() == TutorialEvent.TutorialStates.DIALOG_END) {
            if (event.getTutorialStateNumber() == 0) {
                // Adding the group to the tutorial stage takes it out of this stage, because an
                // actor has only one parent. The tabs stay visible and clickable above the
                // tutorial overlay until the step 7 click on highScoreButton adds them back here.
                tutorialStage.addActor(bottomTabsGroup);
                // Highlights a spot at x 691.2 on the tab row's height of 297.
                tutorialStage.showSquareEffect(691.2f, 297f, 0.7f, 0.7f);
            }
            if (event.getTutorialStateNumber() == 2) {
                // The circle leaves this stage until the step-2 click adds it back.
                tutorialStage.addActor(progressCircle);
                tutorialStage.showSquareEffect(154.28572f, 1683f, 0.7f, 0.7f);
                // Replaces whatever processor Gdx.input had, so other stages get no input until
                // another processor is set.
                Gdx.input.setInputProcessor(tutorialStage);
            }
            if (event.getTutorialStateNumber() == 7) {
                tutorialStage.showSquareEffect(432f, 297f, 0.7f, 0.7f);
                // As at step 2, only the tutorial stage receives input from here on.
                Gdx.input.setInputProcessor(tutorialStage);
            }
            if (event.getTutorialStateNumber() == 8) {
                tutorialStage.showRectangleEffect(864f, 673.2f, 0.2f, 0.2f);
            }
        }

        if (event.getState() == TutorialEvent.TutorialStates.TUTORIAL_FINISHED) {
            tutorialStage.dispose();
        }
    }
}
