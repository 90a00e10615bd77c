/*
 * Shows a grid of bonuses, two per row, each as an image button with a price tag beneath it.
 * setBonuses rebuilds the grid from a list, calling addBonus with each index to place row breaks,
 * and both the button and its price tag route clicks to handleBonusButtons. That method turns the
 * bonus type into either an in-app purchase of a fixed money pack or a rewarded video ad request.
 * The close button reports CANCEL through result and hides the dialog.
 */
package com.calvorix.teslagame.dialogs;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.helpers.ColorHelper;
import com.calvorix.teslagame.helpers.MusicHelper;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.states.mainScreenState.Bonus;

import java.util.List;

public class BonusesDialog extends BaseDialog {
    private BitmapFont buttonFont;
    private BitmapFont priceFont;
    private TextureAtlas bonusAtlas;

    public BonusesDialog(Skin skin, NewAssetManager assetManager) {
        super("Bonuses", skin, assetManager);


        // Holds the up, pressed and price tag images that addBonus looks up by name.
        bonusAtlas = this.assetManager.get("dialogs/bonuses/bonusesIcons.atlas", TextureAtlas.class);


        Button closeButton = new ImageButton(
                new Image(navigationTextureAtlas.findRegion("xCloseButton")).getDrawable(),
                new Image(navigationTextureAtlas.findRegion("xCloseButtonPressed")).getDrawable()
        );
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicHelper.getInstance().playClickSound();
                super.clicked(event, x, y);
                // Calls result with CANCEL so a subclass overriding result can react, then closes
                // the dialog itself.
                result(Constants.BonusesReturnValue.CANCEL);
                hide();
            }
        });
        closeButton.align(Align.center).align(Align.right);
        getTitleTable().add(closeButton).padRight(Constants.CANCEL_BUTTON_PADDING);

        // Leaves 108 units of space above the first row of bonuses.
        getContentTable().padTop(108);

        // buttonFont and priceFont both come from the same X_SMALL font asset.
        buttonFont  = assetManager.get("styles/X_SMALL.ttf", BitmapFont.class);
        priceFont = assetManager.get("styles/X_SMALL.ttf", BitmapFont.class);


    }

    /**
     * Adds one bonus cell to the content table; the index only decides row breaks, so indices 0
     * and 1 share the first row and index 2 starts the second. The bonus must name image regions
     * that exist in the bonuses atlas.
     */
    private void addBonus(int i, final Bonus bonus) {
        // two bonuses per row
        if (i != 0 && ((i % 2) == 0)) {
            getContentTable().row();
        }

        Table table = new Table();
        Drawable bonusUpDrawable = new Image(bonusAtlas.findRegion(bonus.getImageAssetName())).getDrawable();
        Drawable bonusDownDrawable = new Image(bonusAtlas.findRegion(bonus.getImagePressedAssetName())).getDrawable();

        final TextButton.TextButtonStyle bonusButtonStyle = new TextButton.TextButtonStyle();

        bonusButtonStyle.up = bonusUpDrawable;
        bonusButtonStyle.down = bonusDownDrawable;
        bonusButtonStyle.font = buttonFont;
        bonusButtonStyle.fontColor = ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_BLACK);

        // The bonus action text is drawn on the image itself, anchored to its top.
        final TextButton bonusImageButton = new TextButton(bonus.getBonusAction(), bonusButtonStyle);

        bonusImageButton.getLabel().setAlignment(Align.top);

        bonusImageButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicHelper.getInstance().playClickSound();
                handleBonusButtons(bonus.getType());
            }
        });

        // Pushes the action text down from the top edge by a fixed padding.
        bonusImageButton.getCell(bonusImageButton.getLabel()).padTop(Constants.BONUS_ACTION_BOTTOM_PADDING);

        // The cell is 80% of the button's natural width and keeps its aspect ratio, e.g. a 200 by
        // 100 image becomes 160 by 80.
        float buttonWidth = bonusImageButton.getWidth() * 0.8f;
        float buttonHeight = buttonWidth * (bonusImageButton.getHeight() / bonusImageButton.getWidth());

        table.add(bonusImageButton).size(buttonWidth, buttonHeight).padTop(Constants.BONUS_ELEMENT_PADDING);
        table.row();


        final TextButton.TextButtonStyle priceBtnStyle = new TextButton.TextButtonStyle();

        priceBtnStyle.up = new Image(bonusAtlas.findRegion("priceTag")).getDrawable();
        priceBtnStyle.font = priceFont;
        priceBtnStyle.fontColor = ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_BLACK);

        final Button priceButton = new TextButton(bonus.getPrice(), priceBtnStyle);

        // the price tag forwards its touches to the bonus button
        priceButton.addListener(new ClickListener() {

                                    // Returning true claims the touch, which is what lets this
                                    // listener receive the matching touchUp.
                                    @Override
                                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                                        // A bare touchDown is fired at the bonus button so it
                                        // shows its pressed image while the price tag is held.
                                        InputEvent newTouchDown = new InputEvent();
                                        newTouchDown.setType(InputEvent.Type.touchDown);
                                        bonusImageButton.fire(newTouchDown);
                                        return true;

                                    }

                                    @Override
                                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                        // The matching touchUp releases the bonus button's pressed
                                        // look.
                                        InputEvent newTouchUp = new InputEvent();
                                        newTouchUp.setType(InputEvent.Type.touchUp);
                                        bonusImageButton.fire(newTouchUp);

                                        // The tag then plays the click sound and starts the same
                                        // bonus action as the bonus button's own listener.
                                        MusicHelper.getInstance().playClickSound();
                                        handleBonusButtons(bonus.getType());
                                    }

                                }
        );



        // The price tag keeps its own aspect ratio at half the bonus button's cell width, e.g. a
        // 160 wide button gives an 80 wide tag, which at a 1:2 aspect is 40 tall.
        float priceAspect = priceButton.getHeight() / priceButton.getWidth();
        float btnPriceWidth = buttonWidth * 0.5f;


        table.add(priceButton).size(btnPriceWidth, priceAspect * btnPriceWidth).padTop(Constants.BONUS_ELEMENT_PADDING).row();

        // Each bonus is its own nested table, so its image and price stay stacked inside one grid
        // cell.
        getContentTable().add(table).pad(Constants.BONUS_ELEMENT_PADDING);
    }
    /**
     * Maps the four money types to their store product ids; every other reward type opens a
     * rewarded video request for the UI screen instead.
     */
    private void handleBonusButtons(Constants.RewardType type) {
        switch (type) {
            case TEN_THOUSAND_MONEY:
                Game.microtransactionsInterface.startMicrotransaction("com.calvorix.teslagame.addmoney.10000");
                break;
            case TWENTY_FIVE_THOUSAND_MONEY:
                Game.microtransactionsInterface.startMicrotransaction("com.calvorix.teslagame.addmoney.25000");
                break;
            case ONE_THOUSAND_MONEY:
                Game.microtransactionsInterface.startMicrotransaction("com.calvorix.teslagame.addmoney.1000");
                break;
            case FOUR_THOUSAND_MONEY:
                Game.microtransactionsInterface.startMicrotransaction("com.calvorix.teslagame.addmoney.4000");
                break;
            default:
                Game.addsInterface.showRequestVideoAdd(true, type, Constants.ScreenType.UI);
                break;
        }
    }
    /**
     * Calls clicked directly on every ClickListener attached to the actor without any touch; the
     * event passed is null and the position 0,0, so those listeners must not rely on either.
     */
    public static void performClick(Actor actor) {
        Array<EventListener> listeners = actor.getListeners();
        for (int i = 0; i < listeners.size; i++) {
            if (listeners.get(i) instanceof ClickListener) {
                ((ClickListener) listeners.get(i)).clicked(null, 0f, 0f);
            }
        }
    }
    public void setBonuses(List<Bonus> bonuses) {
        // Clearing first means repeated calls replace the grid instead of appending to it; an
        // empty list leaves the table empty.
        getContentTable().clear();
        // List order is grid order, filled left to right, two per row.
        for (int i=0;i<bonuses.size();i++) {
            addBonus(i, bonuses.get(i));
        }
    }
}
