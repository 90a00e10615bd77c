/*
 * Shows a prompt to unlock one cut scene: a title, a picture, a coin-cost panel, a required-level
 * panel, an Unlock button and a close button. The constructor builds and lays out every widget
 * with empty values. Callers then fill them through setID, setCoinsAmount, setLevelRequired,
 * setTitle and setImage, and may block the purchase with deactivateConfirmButton. The Unlock click
 * reads the stored id, coin cost and block flag, so those setters must run before the player can
 * press it. Unlocking subtracts the cost from saved money, then posts coin, unlock and close
 * events on the shared bus in that order.
 */
package com.calvorix.teslagame.dialogs;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.events.TutorialEvent;
import com.calvorix.teslagame.events.UnlockCutSceneEvent;
import com.calvorix.teslagame.events.dialogs.CancelDialogEvent;
import com.calvorix.teslagame.events.progresscontroller.CoinsChangedEvent;
import com.calvorix.teslagame.helpers.ColorHelper;
import com.calvorix.teslagame.helpers.ImageResizeHelper;
import com.calvorix.teslagame.helpers.MusicHelper;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.tutorial.TutorialHelper;

public class UnlockCutSceneDialog extends BaseDialog {

    private Image teslaImage;
    private Label cutSceneTitleLabel;
    private Label levelLabel;
    private Label coinsAmountLabel;
    private Group coinsAmountContainer;
    private Image levelIcon;
    private Image coinIcon;
    private Image coinAmountBackground;
    private Group levelAmountContainer;
    private Image levelAmountBackground;
    private TextButton unlockButton;
    /**
     * Cost subtracted from saved money on an Unlock click; it is zero until setCoinsAmount is
     * called.
     */
    private int coinsAmount;
    private int levelAmount;
    /**
     * Cut scene identifier sent in UnlockCutSceneEvent; it is zero until setID is called.
     */
    private int id;
    /**
     * While true, an Unlock click spends nothing and posts no events.
     */
    private boolean deactivateButton;
    /**
     * In both label x formulas the two iconOffset terms add up to half the background width. Each
     * label therefore starts at background x plus half the background width minus half its own
     * width, whatever this value is.
     */
    private float iconOffset = 231.83998f;

    public UnlockCutSceneDialog(final String title, final Skin skin, final NewAssetManager manager) {
        super(title, skin, manager);

        getTitleTable().padTop(Constants.DIALOG_TITLE_BAR_HEIGHT);

        teslaImage = new Image(assetManager.get("cutSceneState/tesla.jpg", Texture.class));
        ImageResizeHelper.setWidthAndChangeHeightProportionally(teslaImage, Constants.CUT_SCENE_CONTAINER_WIDTH);
        // setImage looks this actor up by the name "Image", so renaming it leaves setImage unable
        // to find it.
        teslaImage.setName("Image");
        Label.LabelStyle labelStyle = new Label.LabelStyle(assetManager.get("styles/MEDIUM.ttf", BitmapFont.class),
                ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_YELLOW));
        // Both labels start empty. setCoinsAmount and setLevelRequired fill them later and shift
        // them from the positions computed below.
        levelLabel = new Label("", labelStyle);
        coinsAmountLabel = new Label("", labelStyle);

        Table levelAndCoinTable = new Table();

        coinsAmountContainer = new Group();
        levelIcon = new Image(assetManager.get("cutSceneState/levelRing.png", Texture.class));
        // iconTextureAtlas and navigationTextureAtlas are inherited from BaseDialog.
        coinIcon = new Image(iconTextureAtlas.findRegion("moneyIcon"));
        coinAmountBackground = new Image(navigationTextureAtlas.findRegion("brownTextFrame"));
        coinAmountBackground.setSize(Constants.CUT_SCENE_CONTAINER_WIDTH, Constants.CUT_SCENE_CONTAINER_HEIGHT);
        coinsAmountContainer.addActor(coinAmountBackground);
        // The coin icon gets a fixed height with its width scaled to match. The level icon is then
        // given that same width, so the icons in the two panels match in width.
        ImageResizeHelper.setHeightAndChangeWidthProportionally(coinIcon, 106.920006f);
        ImageResizeHelper.setWidthAndChangeHeightProportionally(levelIcon, coinIcon.getWidth());
        // x is inset from the background's left edge by 30% of the icon width. y centres the icon
        // vertically: a 150-high background would give 75 - 53.46 = 21.54 for the 106.92-high
        // icon.
        coinIcon.setPosition(coinAmountBackground.getX() + coinIcon.getWidth() * 0.3f,
                coinAmountBackground.getY() + coinAmountBackground.getHeight() / 2 - coinIcon.getHeight() / 2);
        coinsAmountContainer.addActor(coinIcon);
        coinsAmountLabel
                .setPosition(coinAmountBackground.getX() + (iconOffset / 2) + ((coinAmountBackground.getWidth() - iconOffset) / 2) - coinsAmountLabel.getWidth() / 2,
                        coinAmountBackground.getY() + coinAmountBackground.getHeight() / 2 - coinsAmountLabel.getHeight() / 2);
        coinsAmountContainer.addActor(coinsAmountLabel);
        // A plain Group takes no size from its children, so it is sized to its background to give
        // the table cell that space.
        coinsAmountContainer.setSize(Constants.CUT_SCENE_CONTAINER_WIDTH, Constants.CUT_SCENE_CONTAINER_HEIGHT);

        levelAmountContainer = new Group();
        levelAmountBackground = new Image(navigationTextureAtlas.findRegion("brownTextFrame"));
        levelAmountBackground.setSize(Constants.CUT_SCENE_CONTAINER_WIDTH, Constants.CUT_SCENE_CONTAINER_HEIGHT);
        levelAmountContainer.addActor(levelAmountBackground);
        // The inset uses the coin icon's width, which equals the level icon's width after the
        // resize above, so both panels get the same inset.
        levelIcon.setPosition(levelAmountBackground.getX() + coinIcon.getWidth() * 0.3f,
                levelAmountBackground.getY() + levelAmountBackground.getHeight() / 2 - levelIcon.getHeight() / 2);
        levelAmountContainer.addActor(levelIcon);
        levelLabel.setPosition(levelAmountBackground.getX() + (iconOffset / 2) + ((levelAmountBackground.getWidth() - iconOffset) / 2) - levelLabel.getWidth() / 2,
                levelAmountBackground.getY() + levelAmountBackground.getHeight() / 2 - levelLabel.getHeight() / 2);
        levelAmountContainer.addActor(levelLabel);
        levelAmountContainer.setSize(Constants.CUT_SCENE_CONTAINER_WIDTH, Constants.CUT_SCENE_CONTAINER_HEIGHT);

        // Adds 54 of padding around the pair and 54 between them; pack then sizes the table to fit
        // both before it goes into the content cell.
        levelAndCoinTable.pad(54f);
        levelAndCoinTable.add(coinsAmountContainer).padBottom(54f).row();
        levelAndCoinTable.add(levelAmountContainer);
        levelAndCoinTable.pack();
        cutSceneTitleLabel = new Label("", labelStyle);

        getContentTable().padTop(47.142857f);
        getContentTable().add(cutSceneTitleLabel).align(Align.center).padBottom(27f).row();
        // The cell takes the image's size as scaled to the container width earlier in the
        // constructor.
        getContentTable().add(teslaImage).size(teslaImage.getWidth(), teslaImage.getHeight()).align(Align.center).padBottom(54f).row();
        getContentTable().add(levelAndCoinTable).padBottom(27f);

        // This style object belongs to the Unlock button alone, so deactivateConfirmButton can
        // swap its down drawable without affecting other buttons.
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();

        textButtonStyle.up = new Image(navigationTextureAtlas.findRegion("greenEmptyButton")).getDrawable();
        textButtonStyle.down = new Image(navigationTextureAtlas.findRegion("greenEmptyButtonPressed")).getDrawable();
        textButtonStyle.checked = new Image(navigationTextureAtlas.findRegion("greenEmptyButtonChecked")).getDrawable();

        textButtonStyle.font = assetManager.get("styles/MEDIUM.ttf", BitmapFont.class);

        textButtonStyle.fontColor = ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_YELLOW);

        getButtonTable().padTop(108f);
        unlockButton = new TextButton("Unlock", textButtonStyle);
        unlockButton.getLabel().setPosition(unlockButton.getLabel().getX(), unlockButton.getLabel().getY() + (unlockButton.getLabel().getHeight() / 3));
        unlockButton.pad(27f);

        unlockButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // When this runs, the button's own click handling has already toggled its checked
                // state. The blocked branch sets checked back to true, so a deactivated button
                // keeps its checked look.
                if (!deactivateButton) {
                    MusicHelper.getInstance().playClickSound();
                    // For example, 500 saved coins and a cost of 120 leave 380. The new total is
                    // saved and then sent in CoinsChangedEvent.
                    int money = PreferencesHelper.getMoney() - coinsAmount;
                    PreferencesHelper.saveMoney(money);
                    Game.bus.post(new CoinsChangedEvent(money));
                    // The unlock event comes after the coin update, and the close request for the
                    // cut scene state is posted last.
                    Game.bus.post(new UnlockCutSceneEvent(id));
                    Game.bus.post(new CancelDialogEvent(Constants.STATE_NAME.CUT_SCENE_STATE));
                } else
                    unlockButton.setChecked(true);
            }
        });

        getButtonTable().add(unlockButton).padBottom(54f);

        ImageButton closePopupButton =
                new ImageButton(new Image(navigationTextureAtlas.findRegion("xCloseButton")).getDrawable(),
                        new Image(navigationTextureAtlas.findRegion("xCloseButtonPressed")).getDrawable());
        closePopupButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Passes EXIT to the dialog's result hook before hide starts closing it.
                super.clicked(event, x, y);
                MusicHelper.getInstance().playClickSound();
                result(UnlockCutSceneDialogOptions.EXIT);
                hide();
                // While the tutorial flag is set, closing without unlocking reports the current
                // tutorial step as interrupted.
                if (PreferencesHelper.getTutorialValue()) {
                    Game.bus.post(new TutorialEvent(TutorialEvent.TutorialStates.STEP_INTERRUPTED, TutorialHelper.getCurrentStep()));
                }
            }
        });
        closePopupButton.align(Align.center).align(Align.right);
        getTitleTable().add(closePopupButton).padRight(Constants.CANCEL_BUTTON_PADDING);
    }

    /**
     * Passing true blocks unlocking. It also swaps the pressed drawable for the checked one so a
     * press shows no change. Passing false unchecks the button and gives it back its pressed
     * drawable.
     */
    public void deactivateConfirmButton(boolean deactivate) {
        deactivateButton = deactivate;
        if (!deactivate) {
            unlockButton.setChecked(false);
            unlockButton.getStyle().down = new Image(navigationTextureAtlas.findRegion("greenEmptyButtonPressed")).getDrawable();
        } else {
            unlockButton.setChecked(true);
            unlockButton.getStyle().down = new Image(navigationTextureAtlas.findRegion("greenEmptyButtonChecked")).getDrawable();
        }
    }

    public Button getUnlockButton() {
        return unlockButton;
    }

    public void setCoinsAmount(int coinsAmount) {
        this.coinsAmount = coinsAmount;
        coinsAmountLabel.setText(String.valueOf(coinsAmount));
        // The shift starts from the label's current x, so each call moves it left again by half
        // its width.
        coinsAmountLabel.setPosition(coinsAmountLabel.getX() - coinsAmountLabel.getWidth() / 2, coinsAmountLabel.getY());
    }

    public void setID(int ID) {
        this.id = ID;
    }

    public void setImage(Image newImage) {
        // Finds the image actor by the name given in the constructor instead of keeping a field
        // for it.
        Image image = getContentTable().findActor("Image");

        // Scales the new image to 594 high, so an 800x600 image becomes 792x594. Its size and
        // drawable are then copied into the existing actor, which keeps that actor's place in the
        // table.
        ImageResizeHelper.setHeightAndChangeWidthProportionally(newImage, 594);
        image.setSize(newImage.getWidth(), newImage.getHeight());
        image.setDrawable(newImage.getDrawable());
    }

    public void setLevelRequired(int levelAmount) {
        this.levelAmount = levelAmount;
        levelLabel.setText("Level " + levelAmount);
        // As in setCoinsAmount, the shift builds on the current x, so repeated calls add up.
        levelLabel.setPosition(levelLabel.getX() - levelLabel.getWidth() / 2, levelLabel.getY());
    }

    public void setTitle(String title) {
        cutSceneTitleLabel.setText(title);
        cutSceneTitleLabel.setAlignment(Align.center);
        // pack sizes the label to its one-line text, so the width check below measures the whole
        // title.
        cutSceneTitleLabel.pack();

        // Titles narrower than 794.88 stay on a single line.
        if (cutSceneTitleLabel.getWidth() < 794.88f) {
            return;
        }

        // Too wide: replace a space roughly every 35 characters with a line break
        StringBuilder textToDivide = new StringBuilder(title);
        int breakIndex = 0;

        // Each pass looks back from 35 characters past the last break for a space. For an
        // 80-character title with spaces at 30 and 62, breaks go at 30 and then at 62, and the
        // loop stops at 97. If no space is found after the last break, the rest of the title stays
        // unbroken.
        while (breakIndex + 35 < textToDivide.length()) {

            int lastBreak = breakIndex;
            breakIndex += 35;
            breakIndex = textToDivide.lastIndexOf(" ", breakIndex);

            // lastIndexOf returns -1 when the title has no space at all, which also ends the loop.
            if (breakIndex <= lastBreak) {
                break;
            }
            // Replacing one character with one character keeps the length, so every later index
            // stays valid.
            textToDivide.replace(breakIndex, breakIndex + 1, "\n");
        }

        cutSceneTitleLabel.setText(textToDivide);
        cutSceneTitleLabel.setAlignment(Align.center);
        // Packing again sizes the label to the multi-line text.
        cutSceneTitleLabel.pack();
    }

    /**
     * Values passed to result; the close button passes EXIT.
     */
    public enum UnlockCutSceneDialogOptions {
        EXIT,
        UNLOCK_CUT_SCENE
    }
}
