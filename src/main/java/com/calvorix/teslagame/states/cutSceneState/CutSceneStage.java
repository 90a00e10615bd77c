/*
 * Builds the cut-scene selection screen: a horizontally paged pager of preview buttons for ids 1
 * to 6, up to three per page, with arrow and close buttons on a second stage above it. Both stages
 * share one camera, and act and draw run this stage first and the navigation stage second, so the
 * buttons sit on top. Arrow clicks scroll the pager and post a page-change event, which comes back
 * through the bus to checkArrows; that keeps currentPage and the arrow visibility in step. A
 * preview click posts either an unlock-dialog event or a show-cut-scene event. A later unlock
 * event swaps that button's image and saves its flag.
 */
package com.calvorix.teslagame.states.cutSceneState;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.GameStateManager;
import com.calvorix.teslagame.events.PageChangeEvent;
import com.calvorix.teslagame.events.ShowCutSceneEvent;
import com.calvorix.teslagame.events.TutorialEvent;
import com.calvorix.teslagame.events.UnlockCutSceneEvent;
import com.calvorix.teslagame.events.dialogs.ShowUnlockCutSceneDialogEvent;
import com.calvorix.teslagame.helpers.ColorHelper;
import com.calvorix.teslagame.helpers.ImageResizeHelper;
import com.calvorix.teslagame.helpers.MusicHelper;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.tutorial.TutorialHelper;
import com.calvorix.teslagame.tutorial.TutorialStage;
import com.squareup.otto.Subscribe;

import java.util.Hashtable;

public class CutSceneStage extends Stage {

    /**
     * 1-based number of the pager page on screen. checkArrows only adds the delta carried by each
     * PageChangeEvent, so it matches the pager only if every page move posts one.
     */
    public int currentPage = 1;
    /**
     * Indexed by cut-scene id, which runs 1 to 6 here, so entry 0 is not read. Id 6 has 0 pages
     * and its button ignores clicks.
     */
    private int[] numberOfPagesOfCutScene = {0, 8, 8, 7, 10, 7, 0};
    /**
     * Titles by id, with the same indexing as the page counts; ids 0 and 6 have empty titles.
     */
    private String[] cutSceneTitles = {"", "THE THUNDER", "THE DREAM OF STEAM", "MR AUTOMATON",
            "THE FLASH", "AC/DC", ""};
    private Hashtable<String, Boolean> unlockedScenesHashTable = new Hashtable<String, Boolean>();
    private NewAssetManager assetManager;
    private GameStateManager gsm;
    private Stage extendedStage;
    private OrthographicCamera camera;
    private TextureAtlas navigationAtlas;
    private Image background;
    private CutScenePager levelPager;
    private ImageButton nextPageButton;
    private ImageButton previousPageButton;
    private ImageButton backButton;

    private TutorialStage tutorialStage;

    public CutSceneStage(final GameStateManager gsm, NewAssetManager assetmanager) {
        super();

        /** asset manager */
        this.assetManager = assetmanager;

        /** state manager */
        this.gsm = gsm;

        /** Otto event bus */
        Game.bus.register(this);

        /** stages */
        this.setViewport(new FillViewport(Constants.GAME_SIZE_WIDTH, Constants.GAME_SIZE_HEIGHT));
        // This stage's FillViewport may crop the world edges, while the ExtendViewport keeps the
        // whole world on screen, so buttons placed near the edges stay visible.
        extendedStage = new Stage(new ExtendViewport(Constants.GAME_SIZE_WIDTH, Constants.GAME_SIZE_HEIGHT));

        /** camera */
        camera = new OrthographicCamera();
        this.getViewport().setCamera(camera);
        extendedStage.getViewport().setCamera(camera);
        // Set once here; because both viewports use this camera, both stages move together.
        this.getCamera().position.set(Constants.CAMERA_OFFSET_HORIZONTAL, Constants.CAMERA_OFFSET_VERTICAL, 0);

        /** navigation atlas */
        navigationAtlas = this.assetManager.get("cutSceneState/cutSceneNavigationAssets.atlas", TextureAtlas.class);


        /** background */
        background = new Image(assetManager.get("cutSceneState/cutSceneBackground.png", Texture.class));
        background.setSize(Constants.GAME_SIZE_WIDTH, Constants.GAME_SIZE_HEIGHT);
        addActor(background);

        /** number of pages in the pager */
        int numberOfPages = 2;

        /** init pager */
        levelPager = new CutScenePager(numberOfPages, this);
        levelPager.setFlingTime(0.1f);

        /** init table for pager */
        float padLeftRight = 540.0f / 4.0f;
        // 540 / 4 = 135 left and right, (1980 - 1485) / 8 = 61.875 top and bottom; the cell
        // defaults below use half of the vertical pad, about 30.94.
        float padTopBottom = (1980.0f - 1485.0f) / 8.0f;

        Table table;

        /** set title texts style */
        BitmapFont textBitmapFont = assetManager.get("styles/X_SMALL.ttf", BitmapFont.class);
        Label.LabelStyle textLabelStyle = new Label.LabelStyle(textBitmapFont, ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_BLACK));

        /** init buttons to pager */
        int level = 1;
        // Levels are placed in order, three per page: page 0 gets the headline and levels 1 to 3,
        // page 1 gets levels 4 to 6. Once level passes 6, any further page is added empty.
        for (int j = 0; j < levelPager.getNumberOfAllPagesInMenu(); j++) {
            table = new Table().pad(padTopBottom, padLeftRight, padTopBottom, padLeftRight);

            /** headline */
            if (j == 0) {
                BitmapFont headlineBitmapFont = assetManager.get("styles/MEDIUM.ttf", BitmapFont.class);
                Label.LabelStyle headlineLabelStyle = new Label.LabelStyle(headlineBitmapFont, ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_BLACK));
                Label headlineLabel = new Label("The story of my life ", headlineLabelStyle);
                table.add(headlineLabel).align(Align.center).row();
            }

            table.defaults().pad(padTopBottom / 2, padLeftRight, padTopBottom / 2, padLeftRight);

            for (int i = 0; i < 3; i++) {
                // The bound 6 is the last valid index of the title and page-count arrays.
                if (level <= 6) {
                    table.row();
                    Table cutSceneContainerTable = new Table();
                    cutSceneContainerTable.add(new Label(cutSceneTitles[level], textLabelStyle)).row();
                    CutSceneButton cutSceneButton = new CutSceneButton(level, numberOfPagesOfCutScene[level]);
                    // The cell is fixed to the button's size after its preview was scaled to
                    // CUT_SCENE_HEIGHT.
                    cutSceneContainerTable.add(cutSceneButton).expand().fill().size(cutSceneButton.getWidth(), cutSceneButton.getHeight());
                    table.add(cutSceneContainerTable);

                    level++;
                } else {
                    break;
                }
            }
            levelPager.addPage(table);
        }

        // Only horizontal scrolling is allowed, so swipes move between pages.
        levelPager.setScrollingDisabled(false, true);

        /** add pager to main table and to stage*/
        Table mainTable = new Table();
        addActor(mainTable);
        mainTable.setFillParent(true);
        mainTable.add(levelPager).expand().fill();

        /** navigation buttons */
        initNavigationButtons();

        /** tutorial */
        if (PreferencesHelper.getTutorialValue()) {
            // Shares the extended stage's viewport and camera, so its coordinates are in the same
            // world units as the navigation buttons.
            tutorialStage = new TutorialStage(extendedStage.getViewport(), "CutScene", assetManager);
            tutorialStage.getViewport().setCamera(extendedStage.getCamera());
            tutorialStage.initQuestionLabel(TutorialStage.TutorialBubbleSize.DANE_DIALOG);
            tutorialStage.setActualStep(TutorialHelper.getCurrentStep());
            tutorialStage.showQuestionBubble(240.0f, 79.2f, 0);

            // The highlight appears half a second after the question bubble.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    tutorialStage.showSquareEffect(885.6f, 1782.0f, 0.6f, 0.6f);
                }
            }, 0.5f);
            // The tutorial takes all input until its step 6 ends, when this stage and its buttons
            // get input back.
            Gdx.input.setInputProcessor(tutorialStage);
        }
    }

    /**
     * Reads the stored flags on every call rather than caching them; id must be a valid index into
     * that array.
     */
    private boolean isSceneUnlocked(int id) {
        return PreferencesHelper.getUnlockedScenes()[id];
    }

    private void initNavigationButtons() {
        /** atlas */
        TextureAtlas navigationAtlas = assetManager.get("navigation/navigation.atlas", TextureAtlas.class);

        /** skin */
        Skin navigationSkin = new Skin();
        navigationSkin.addRegions(navigationAtlas);

        /** next page button*/
        nextPageButton = new ImageButton(navigationSkin.getDrawable("rightNavigationArrow"), navigationSkin.getDrawable("rightNavigationArrowPressed"));
        // Moves the scroll one pager width right and lets scrollToPage snap to that page. The
        // posted +1 reaches checkArrows through the bus.
        nextPageButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicHelper.getInstance().playClickSound();

                levelPager.setScrollX(levelPager.getScrollX() + levelPager.getWidth());
                levelPager.scrollToPage();
                Game.bus.post(new PageChangeEvent(1));
            }
        });

        /** previous page button */
        previousPageButton = new ImageButton(navigationSkin.getDrawable("leftNavigationArrow"), navigationSkin.getDrawable("leftNavigationArrowPressed"));
        // Same as the next arrow but one width left, and it posts -1.
        previousPageButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicHelper.getInstance().playClickSound();

                levelPager.setScrollX(levelPager.getScrollX() - levelPager.getWidth());
                levelPager.scrollToPage();
                Game.bus.post(new PageChangeEvent(-1));
            }
        });
        // A delta of 0 leaves currentPage at 1 and just applies the rules. Both buttons start
        // visible, so the previous arrow is hidden and the next arrow stays while there is more
        // than one page. Both buttons must exist before this call.
        checkArrows(new PageChangeEvent(0));

        nextPageButton.setSize(216, 180);
        // Placed 10 units in from the right edge and centred vertically on CAMERA_OFFSET_VERTICAL.
        nextPageButton.setPosition(Constants.GAME_SIZE_WIDTH - nextPageButton.getWidth() - 10, Constants.CAMERA_OFFSET_VERTICAL - (nextPageButton.getHeight() / 2));

        extendedStage.addActor(nextPageButton);

        previousPageButton.setSize(216, 180);
        // Mirrors the next arrow with a 10-unit left margin; both arrows are 180 high, so the same
        // centring holds.
        previousPageButton.setPosition(10, Constants.CAMERA_OFFSET_VERTICAL - (nextPageButton.getHeight() / 2));
        extendedStage.addActor(previousPageButton);

        /** cut scene navigation assets */
        navigationSkin.addRegions(this.navigationAtlas);

        /** back button */
        backButton = new ImageButton(navigationSkin.getDrawable("xCloseButtonBlack"), navigationSkin.getDrawable("xCloseButtonPressed"));
        backButton.setSize(270.0f, 270.0f);
        // Inset by 1.2 times its size: 270 × 1.2 = 324 from the right and top edges.
        backButton.setPosition(Constants.GAME_SIZE_WIDTH - (backButton.getWidth() * 1.2f), Constants.GAME_SIZE_HEIGHT - (backButton.getHeight() * 1.2f));
        extendedStage.addActor(backButton);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicHelper.getInstance().playClickSound();

                // The state is popped and disposed, and the manager invalidated, before the
                // follow-up events are posted.
                gsm.popDispose();
                gsm.invalidate();

                if (!PreferencesHelper.getTutorialValue()) {
                    Game.addsInterface.showBannerAds(true);
                } else {
                    // The current step is finished first, so the STEP_START event carries the step
                    // after it.
                    TutorialHelper.finishStep();
                    Game.bus.post(new TutorialEvent(TutorialEvent.TutorialStates.STEP_START, TutorialHelper.getCurrentStep()));
                }
            }
        });

        navigationSkin.dispose();
    }

    /**
     * Takes the stored array, sets the flag for id and saves the whole array as JSON under the key
     * unlockedCutScenes. The table used here is a local one, not the field of the same name.
     */
    private void saveUnlockedScenes(int id) {
        boolean[] unlockedScenes = PreferencesHelper.getUnlockedScenes();
        unlockedScenes[id] = true;

        Hashtable<String, String> unlockedScenesHashTable = new Hashtable<String, String>();
        unlockedScenesHashTable.put("unlockedCutScenes", new Json().toJson(unlockedScenes));

        PreferencesHelper.saveUnlockedScenes(unlockedScenesHashTable);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // The no-argument act reads the frame time itself instead of using the delta passed in.
        extendedStage.act();
    }

    @Subscribe
    public void checkArrows(PageChangeEvent pageChangeEvent) {

        // Adds +1, -1 or 0. The arrows hide on the first and last page, so clicks cannot push the
        // value past them. Each check below also tests current visibility, so a button changes
        // only on a transition. Example with two pages: next from page 1 gives 2, so previous is
        // shown and next is hidden.
        currentPage += pageChangeEvent.getCurrentPage();

        if (!previousPageButton.isVisible() && currentPage > 1) {
            previousPageButton.setVisible(true);
            previousPageButton.setTouchable(Touchable.enabled);
        }

        if (previousPageButton.isVisible() && currentPage == 1) {
            previousPageButton.setVisible(false);
            previousPageButton.setTouchable(Touchable.disabled);
        }

        if (!nextPageButton.isVisible() && currentPage < levelPager.getNumberOfAllPagesInMenu()) {
            nextPageButton.setVisible(true);
            nextPageButton.setTouchable(Touchable.enabled);
        }

        if (nextPageButton.isVisible() && currentPage == levelPager.getNumberOfAllPagesInMenu()) {
            nextPageButton.setVisible(false);
            nextPageButton.setTouchable(Touchable.disabled);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Unregistering stops the bus from delivering page, tutorial and unlock events to a
        // disposed stage.
        Game.bus.unregister(this);
        extendedStage.dispose();
    }

    @Override
    public void draw() {
        super.draw();

        // Drawn second so the arrows and close button appear over the pager.
        extendedStage.draw();
    }

    public Stage getExtendedStage() {
        return extendedStage;
    }

    public ImageButton getNextPageButton() {
        return nextPageButton;
    }

    public ImageButton getPreviousPageButton() {
        return previousPageButton;
    }

    public TutorialStage getTutorialStage() {
        return tutorialStage;
    }

    @Subscribe
    public void tutorialEvent(TutorialEvent tutorialEvent) {
        // Only step 6 is handled. An interruption re-shows the same highlight as the constructor's
        // timer. The end of the step gives input to both stages, with the extended stage first, so
        // its buttons take touches before the pager does.
        if (tutorialEvent.getTutorialStateNumber() == 6) {
            if (tutorialEvent.getState() == TutorialEvent.TutorialStates.STEP_INTERRUPTED) {
                tutorialStage.showSquareEffect(885.6f, 1782.0f, 0.6f, 0.6f);
            }
            if(tutorialEvent.getState() == TutorialEvent.TutorialStates.STEP_END){
                Gdx.input.setInputProcessor(new InputMultiplexer(extendedStage, this));
            }
        }
    }

    @Subscribe
    public void unlockCutSceneEvent(UnlockCutSceneEvent unlockCutSceneEvent) {
        // Finds the CutSceneButton by the name set from its id. Any id with no matching Button
        // gives null, and the next line throws.
        Button cutSceneButton = getRoot().findActor(String.valueOf(unlockCutSceneEvent.getId()));
        // Uses the same unlocked-preview path pattern as CutSceneButton.
        Texture texture = assetManager.getSync("cutSceneState/scenes/cutScene" + unlockCutSceneEvent.getId() + "/cutScenka" + unlockCutSceneEvent.getId() + "PreviewUnlock.png", Texture.class);
        // Changes the style object each CutSceneButton built for itself, so only that one preview
        // switches to its unlocked image.
        cutSceneButton.getStyle().up = new Image(texture).getDrawable();

        // Saved after the image swap, so later isSceneUnlocked calls and newly built buttons see
        // the scene as unlocked.
        saveUnlockedScenes(unlockCutSceneEvent.getId());
    }

    /**
     * Preview button for one cut-scene id. Its name is the id as text so unlockCutSceneEvent can
     * find it with findActor.
     */
    private class CutSceneButton extends Button {
        public CutSceneButton(final int id, final int numberOfPagesInCutScene) {
            Button.ButtonStyle buttonStyle = new Button.ButtonStyle();

            String buttonImagePath;
            final Image image;

            // The locked or unlocked preview is chosen from the stored flag when the button is
            // built; later changes go through unlockCutSceneEvent.
            if (!isSceneUnlocked(id)) {
                buttonImagePath = "cutSceneState/scenes/cutScene" + id + "/cutScenka" + id + "PreviewLock.png";
            } else {
                buttonImagePath = "cutSceneState/scenes/cutScene" + id + "/cutScenka" + id + "PreviewUnlock.png";
            }

            image = new Image(assetManager.getSync(buttonImagePath, Texture.class));

            /** set image height and change width proportionally */
            ImageResizeHelper.setHeightAndChangeWidthProportionally(image, Constants.CUT_SCENE_HEIGHT);

            // Only the up drawable is set, so the button shows the same image when pressed.
            buttonStyle.up = image.getDrawable();

            setStyle(buttonStyle);
            setName(String.valueOf(id));
            // The size follows the scaled image, and the constructor's table cell reuses it.
            setSize(image.getWidth(), image.getHeight());

            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Id 6 has no title and 0 pages, so clicks on it do nothing.
                    if (id != 6) {
                        MusicHelper.getInstance().playClickSound();

                        if (!isSceneUnlocked(id)) {
                            // The dialog gets this button's image, the level and money this id
                            // needs from the Constants maps, the id and its title.
                            Game.bus.post(new ShowUnlockCutSceneDialogEvent(image, Constants.cutScenesLevel.get(id).intValue(),
                                    Constants.cutScenesMoney.get(id).intValue(), id, cutSceneTitles[id]));

                            if (PreferencesHelper.getTutorialValue()) {
                                // In tutorial mode the highlight moves to a new spot once the
                                // unlock dialog is requested.
                                tutorialStage.showSquareEffect(918.0f, 1663.2f, 0.6f, 0.6f);
                            }
                        } else {
                            // Passes the page count for this id from numberOfPagesOfCutScene.
                            Game.bus.post(new ShowCutSceneEvent(id, numberOfPagesInCutScene));
                        }
                    }
                }
            });
        }
    }
}
