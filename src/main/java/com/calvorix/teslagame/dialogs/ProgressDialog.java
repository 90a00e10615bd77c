package com.calvorix.teslagame.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.events.TutorialEvent;
import com.calvorix.teslagame.helpers.ColorHelper;
import com.calvorix.teslagame.helpers.GameProgressController;
import com.calvorix.teslagame.helpers.MusicHelper;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.tutorial.TutorialHelper;

/**
 * Summary class
 */

public class ProgressDialog extends BaseDialog {
    private static final String TAG = ProgressDialog.class.getSimpleName();

    // level charts
    ImageButton exitButton; // button to exit
    private Label bookCountLabel; // books collected
    private Label coinsCountLabel; // money
    private Label levelLabel; // current level
    private Label xpLevelLabel; // 149/200 XP format
    private Label bookLimitLabel; // limit of books label
    private Label perBookExperienceLabel; // current xp per book
    private Label upgradePointsLabel; // you can use this points to upgrade modifiers

    private TextureAtlas summaryDialogAtlas; // summary assets
    private Table mainTable; // main table
    private ProgressBar expProgressBar; // experience points
    private Skin progressBarSkin; // style of the experience bar
    private TextButton bookLimitButton; // current book collect limit
    private TextButton xpPerBookButton; // current xp per book

    /**
     * Builds the title row with the exit button, then a row of books, level and coins, then the XP
     * label and bar, then the two modifier buttons with the upgrade-points circle over them. The
     * value labels start empty until the setters fill them.
     */
    public ProgressDialog(Skin dialogSkin, NewAssetManager assetManager) {
        super("", dialogSkin, assetManager);

        Game.bus.register(this);

        summaryDialogAtlas = assetManager.get("dialogs/summaryDialog.atlas", TextureAtlas.class);

        //---------------------------------------------title table settings-------------------------------------------------
        GameProgressController progressController = GameProgressController.getInstance(); // controller that handles books, xp, experience level and coins
        // button that returns to the main screen
        exitButton = new ImageButton(new Image(navigationTextureAtlas.findRegion("xCloseButton")).getDrawable(),
                new Image(navigationTextureAtlas.findRegion("xCloseButtonPressed")).getDrawable());
        // press exit button click listener
        exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // result() runs before hide(), so the CANCEL handling (a CancelDialogEvent in
                // OverlayStageMain) fires first. In the tutorial, STEP_END is posted with the step
                // read before finishStep(), and STEP_START with the step read after it. Swapping
                // these calls would send both events with the same step number.
                super.clicked(event, x, y);
                result(Constants.ProgressReturnValue.CANCEL);
                hide();
                if (PreferencesHelper.getTutorialValue()) {
                    Game.bus.post(new TutorialEvent(TutorialEvent.TutorialStates.STEP_END, TutorialHelper.getCurrentStep()));
                    TutorialHelper.finishStep();
                    // Unlocks all buttons before the next step's STEP_START, so that step's
                    // handler can lock them again.
                    enableButtons();
                    Game.bus.post(new TutorialEvent(TutorialEvent.TutorialStates.STEP_START, TutorialHelper.getCurrentStep()));
                }
            }
        });
        // exit button settings
        exitButton.align(Align.center).align(Align.right);
        // Sizes here use a factor of 12, e.g. 12 * 3.6 = 43.2, 12 * 20.7 = 248.4, 12 * 2.76 =
        // 33.12.
        getTitleTable().add(exitButton).padRight(12*3.6f);

        //--------------------------------------------------------------------------------------------------------------------------------
        //set main table
        mainTable = getContentTable();

        //---------------------------------------books progress table, experience level table and coins collencted table section
        // table that handles all books, coins etc
        Table gameProgressContainerTable = new Table();
        // books images settings
        final Table bookImage = new Table();
        bookImage.add(new Image(iconTextureAtlas.findRegion("bookIcon")));
        bookImage.row();
        // book icon label settings
        BitmapFont mediumFont = assetManager.get("styles/MEDIUM.ttf", BitmapFont.class);
        Label.LabelStyle bookLabelStyle = new Label.LabelStyle(mediumFont, ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_YELLOW));
        bookCountLabel = new Label("", bookLabelStyle);
        bookImage.add(bookCountLabel);
        // experience level table settings
        gameProgressContainerTable.padTop(12 * 2.76f);
        gameProgressContainerTable.add(bookImage).width(12 * 20.7f).expand();
        // Forces the book column's content to 248.4 as well, not just the cell.
        gameProgressContainerTable.getCell(bookImage).setActorWidth(12 * 20.7f);
        // level label settings
        Drawable levelDrawable = new Image(summaryDialogAtlas.findRegion("level")).getDrawable();
        TextButton.TextButtonStyle levelTextButtonStyle = new TextButton.TextButtonStyle();
        levelTextButtonStyle.up = levelDrawable;
        levelTextButtonStyle.font = assetManager.get("styles/MEDIUM.ttf", BitmapFont.class);
        levelTextButtonStyle.fontColor = ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_BLACK);
        final TextButton levelTextButton = new TextButton("", levelTextButtonStyle);
        levelLabel = levelTextButton.getLabel(); // get level label
        gameProgressContainerTable.add(levelTextButton).expand();
        // coins table settings
        final Table coinsImage = new Table();
        coinsImage.add(new Image(iconTextureAtlas.findRegion("moneyIcon")));
        coinsImage.row();
        // coins label settings
        coinsCountLabel = new Label("", bookLabelStyle); // add coins to label
        coinsImage.add(coinsCountLabel);
        gameProgressContainerTable.add(coinsImage).width(12 * 20.7f).expand();
        // bottom padding
        gameProgressContainerTable.padBottom(12 * 2.76f);
        gameProgressContainerTable.pack();
        // add game progress table to main container
        mainTable.add(gameProgressContainerTable);
        mainTable.row();
        //--------------------------------------------------------------------------------------------
        //-------------------experience progress bar table---------------------------
        // experience container table settings
        final Table experienceTable = new Table();
        experienceTable.padTop(12 * 5.52f);
        // Initial text only; setExperience overwrites it.
        xpLevelLabel = new Label(String.format("%d/%dXP", 152, 200), bookLabelStyle);
        experienceTable.add(xpLevelLabel);
        experienceTable.row();
        // progress  bar container setting
        progressBarSkin = new Skin(Gdx.files.internal("styles/pointsBar/progressSlider.json"));
        expProgressBar = new ProgressBar(3, 100, 1, false, progressBarSkin);
        expProgressBar.setRange(0, 100);
        expProgressBar.setValue(50);
        Group expBarGroup = new Group();
        expProgressBar.setWidth(12 * 49.68f);
        expBarGroup.addActor(expProgressBar);
        // background experience bar atlas settings
        Image expBarImage = new Image(summaryDialogAtlas.findRegion("pointsBarBackground"));
        // The background matches the bar's width (12 * 49.68 = 596.16) and height. It goes
        // under the bar, so the Group draws the bar's fill on top.
        expBarImage.setSize(12 * 49.68f, expProgressBar.getHeight());
        expBarGroup.addActorAt(0, expBarImage);
        expBarGroup.setSize(expBarImage.getWidth(), expBarImage.getHeight());
        experienceTable.add(expBarGroup).width(12 * 49.68f);
        experienceTable.row();
        // settings for current xp label
        experienceTable.padBottom(12 * 2.76f);
        // add to main container
        mainTable.add(experienceTable);
        mainTable.row();
        //---------------------------------------livels equipments section-------------------------------------------------
        BitmapFont xSmallFont = assetManager.get("styles/X_SMALL.ttf", BitmapFont.class);
        Label.LabelStyle style = new Label.LabelStyle(xSmallFont, ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_YELLOW));
        // add titles for level equipment table to see which info is showed
        final Table modificatorsTable = new Table();
        modificatorsTable.add(new Label("battery limit", style));
        modificatorsTable.add(new Label("XP per battery", style));
        modificatorsTable.row();
        // book limit button settings
        Drawable bookLimitUpDrawable = new Image(navigationTextureAtlas.findRegion("greenEmptyButton")).getDrawable();
        Drawable bookLimitDownDrawable = new Image(navigationTextureAtlas.findRegion("greenEmptyButtonPressed")).getDrawable();
        TextButton.TextButtonStyle bookLimitButtonStyle = new TextButton.TextButtonStyle();
        bookLimitButtonStyle.up = bookLimitUpDrawable;
        bookLimitButtonStyle.down = bookLimitDownDrawable;
        bookLimitButtonStyle.font = mediumFont;
        bookLimitButtonStyle.fontColor = ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_YELLOW);
        bookLimitButton = new TextButton("", bookLimitButtonStyle);
        // press book limit click listener
        bookLimitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                MusicHelper.getInstance().playClickSound();
                // In the tutorial, either modifier click ends the current step and starts the next
                // one. No STEP_END is posted here, unlike on exit.
                progressController.increaseBookLimit();

                if (PreferencesHelper.getTutorialValue()) {
                    TutorialHelper.finishStep();
                    Game.bus.post(new TutorialEvent(TutorialEvent.TutorialStates.STEP_START, TutorialHelper.getCurrentStep()));
                }
            }
        });
        // settings for book limit label
        bookLimitLabel = bookLimitButton.getLabel();
        // Width 331.2, and the height keeps the button's aspect ratio as measured now, while its
        // text is still empty.
        modificatorsTable.add(bookLimitButton).size(12 * 27.6f, 12 * 27.6f * bookLimitButton.getHeight() / bookLimitButton.getWidth()).padRight(12 * 5.52f);

        // xp per book button settings
        Drawable xpPerBookUpDrawable = new Image(navigationTextureAtlas.findRegion("greenEmptyButton")).getDrawable();
        Drawable xpPerBookDownDrawable = new Image(navigationTextureAtlas.findRegion("greenEmptyButtonPressed")).getDrawable();
        TextButton.TextButtonStyle xpPerBookButtonStyle = new TextButton.TextButtonStyle();
        xpPerBookButtonStyle.up = xpPerBookUpDrawable;
        xpPerBookButtonStyle.down = xpPerBookDownDrawable;
        xpPerBookButtonStyle.font = mediumFont;
        xpPerBookButtonStyle.fontColor = ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_YELLOW);
        xpPerBookButton = new TextButton("", xpPerBookButtonStyle);
        // press xp button click listener
        xpPerBookButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // play click sound and increase xp per boook
                MusicHelper.getInstance().playClickSound();
                progressController.increaseXpPerBook();

                if (PreferencesHelper.getTutorialValue()) {
                    TutorialHelper.finishStep();
                    Game.bus.post(new TutorialEvent(TutorialEvent.TutorialStates.STEP_START, TutorialHelper.getCurrentStep()));
                }
            }
        });
        // label for xp per book
        perBookExperienceLabel = xpPerBookButton.getLabel();
        // set xp per book button and book limit button size
        modificatorsTable.add(xpPerBookButton).size(12 * 27.6f, 12 * 27.6f * xpPerBookButton.getHeight() / xpPerBookButton.getWidth()).padLeft(12 * 5.52f);
        // bottom padding for modifier buttons
        modificatorsTable.padBottom(12 * 2.76f);
        modificatorsTable.pack();
        // root table for current modificators
        Group modificatorsGroup = new Group();
        // A Group does no layout, so it takes the packed table's size. The points circle can only
        // be centred against that size.
        modificatorsGroup.setSize(modificatorsTable.getWidth(), modificatorsTable.getHeight());
        modificatorsGroup.addActor(modificatorsTable);

        // upgrade points button settings
        Drawable upgradePointsDrawable = new Image(summaryDialogAtlas.findRegion("points-circle")).getDrawable();
        TextButton.TextButtonStyle upgradePointsButtonStyle = new TextButton.TextButtonStyle();
        upgradePointsButtonStyle.up = upgradePointsDrawable;
        upgradePointsButtonStyle.font = mediumFont;
        upgradePointsButtonStyle.fontColor = ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_BLACK);
        TextButton upgradePointsButton = new TextButton("", upgradePointsButtonStyle);
        upgradePointsLabel = upgradePointsButton.getLabel();
        upgradePointsButton.align(Align.top);
        // Centred on the group's middle, so the circle sits between the two modifier buttons.
        upgradePointsButton.setPosition(modificatorsGroup.getWidth() / 2, modificatorsGroup.getHeight() / 2, Align.center);
        modificatorsGroup.addActor(upgradePointsButton);
        // add to main container
        mainTable.add(modificatorsGroup);
        mainTable.row();
    }

    // disable all buttons
    public void disableButtons() {
        // Touchable.disabled only blocks input; the buttons keep their normal look.
        exitButton.setTouchable(Touchable.disabled);
        xpPerBookButton.setTouchable(Touchable.disabled);
        bookLimitButton.setTouchable(Touchable.disabled);
    }

    // enable all buttons
    public void enableButtons() {
        exitButton.setTouchable(Touchable.enabled);
        xpPerBookButton.setTouchable(Touchable.enabled);
        bookLimitButton.setTouchable(Touchable.enabled);
    }

    public void enableExitButton() {
        // Locks everything first, so the exit button ends up the only touchable one.
        disableButtons();
        exitButton.setTouchable(Touchable.enabled);
    }

    public void enableModificatorsButton() {
        // Locks everything first, so only the two modifier buttons remain touchable.
        disableButtons();
        xpPerBookButton.setTouchable(Touchable.enabled);
        bookLimitButton.setTouchable(Touchable.enabled);
    }

    public void setBookLimit(int limit) {
        bookLimitLabel.setText(String.valueOf(limit));
    }

    // set book count label, rounded up
    public void setBooksCount(float bookCount) {
        // Rounds up, e.g. 2.1 shows "3" and -2.5 shows "-2".
        bookCountLabel.setText(String.valueOf((int) Math.ceil(bookCount)));
    }

    // set coins amount label
    public void setCoinsCount(int coinsCount) {
        coinsCountLabel.setText(String.valueOf(coinsCount));
    }

    // set progress value
    public void setExpProgressBar(float percent) {
        // A zero duration makes the bar jump straight to the value.
        expProgressBar.setAnimateDuration(0);
        // Values below 3 show as 3, and the bar's range clamps anything above 100.
        expProgressBar.setValue(Math.max(3, percent));
    }

    // set progress with animation
    public void setExpProgressBarWithAnimation(float percent) {
        // Live changes slide over 0.5 s.
        expProgressBar.setAnimateDuration(0.5f);
        expProgressBar.setValue(Math.max(3, percent));
    }

    // setting current experience
    public void setExperience(float currentExperience, int xpToNextLevel) {
        // Experience is truncated, e.g. 149.9 with 200 shows "149/200XP".
        xpLevelLabel.setText(String.format("%d/%dXP", (int) currentExperience, xpToNextLevel));
    }

    // set current level
    public void setLevel(int level) {
        levelLabel.setText(String.valueOf(level));
    }

    // set per book experience
    public void setPerBookExperience(int newPerBookExperience) {
        perBookExperienceLabel.setText(String.valueOf(newPerBookExperience));
    }

    // set upgrade points
    public void setUpgradePointsCount(int upgradePointsCount) {
        upgradePointsLabel.setText(String.valueOf(upgradePointsCount));
    }

    // free the experience bar's style
    public void dispose() {
        progressBarSkin.dispose();
    }
}
