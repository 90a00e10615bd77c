/*
 * Builds a yes/no dialog with a centred question and two round buttons whose clicks are posted on
 * the game event bus as CONFIRM or CANCEL_DIALOG requests, not reported through the dialog's own
 * result. The dialog never hides itself, so whoever handles those requests must close it. Title
 * and question can be replaced after construction, letting one instance serve several questions.
 */
package com.calvorix.teslagame.dialogs;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.events.DialogEventRequestEvent;
import com.calvorix.teslagame.helpers.ColorHelper;
import com.calvorix.teslagame.managers.NewAssetManager;

public class ConfirmationDialog extends BaseDialog {

    private Label questionLabel;

    public ConfirmationDialog(String title,
                             String question,
                             Skin skin,
                             TextureAtlas dialogButtonsAtlas,
                             NewAssetManager assetManager) {
        super(title, skin, assetManager);
        // Registers this dialog with the shared event bus as soon as it is built.
        Game.bus.register(this);

        // The question uses the medium font in light black, while the button captions use light
        // yellow.
        Label.LabelStyle labelStyle = new Label.LabelStyle(assetManager.get("styles/MEDIUM.ttf", BitmapFont.class), ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_BLACK));
        questionLabel = new Label(question, labelStyle);
        questionLabel.setAlignment(Align.center);

        getContentTable().padTop(Constants.DIALOG_CONTENT_PADDING);
        getContentTable().add(questionLabel).pad(Constants.DIALOG_CONTENT_PADDING).align(Align.center);

        Button buttonYes;
        Button buttonNo;

        TextButton.TextButtonStyle buttonStyle;
    
        // The dialog button atlas must contain yesButton, noButton and their Pressed regions.
        buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.fontColor = ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_YELLOW);
        buttonStyle.font = assetManager.get("styles/MEDIUM.ttf", BitmapFont.class);
        buttonStyle.up = new Image(dialogButtonsAtlas.findRegion("yesButton")).getDrawable();
        buttonStyle.down = new Image(dialogButtonsAtlas.findRegion("yesButtonPressed")).getDrawable();

        Table buttonsTable = new Table();

        buttonYes = new TextButton("YES", buttonStyle);
        buttonYes.addListener(new ClickListener() {
                                  @Override
                                  public void clicked(InputEvent event, float x, float y) {
                                      // Posting is all a click does; closing the dialog is left to
                                      // the subscriber of the request.
                                      Game.bus.post(new DialogEventRequestEvent(Constants.DialogRequests.CONFIRM));
                                  }
                              }
        );
    
        // A fresh style object is built rather than editing the first one, because the YES button
        // keeps a reference to the style it was given and would switch to the NO images.
        buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.fontColor = ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_YELLOW);
        buttonStyle.font = assetManager.get("styles/MEDIUM.ttf", BitmapFont.class);
        buttonStyle.up = new Image(dialogButtonsAtlas.findRegion("noButton")).getDrawable();
        buttonStyle.down = new Image(dialogButtonsAtlas.findRegion("noButtonPressed")).getDrawable();
    
        buttonNo = new TextButton("NO", buttonStyle);
        buttonNo.addListener(new ClickListener() {
                                 @Override
                                 public void clicked(InputEvent event, float x, float y) {
                                     Game.bus.post(new DialogEventRequestEvent(Constants.DialogRequests.CANCEL_DIALOG));
                                 }
                             }
        );

        // 216 units of right padding separate YES from NO, and NO gets 54 on every side.
        buttonsTable.add(buttonYes).size(Constants.DIALOG_CIRCLE_BUTTON_SIZE, Constants.DIALOG_CIRCLE_BUTTON_SIZE).padRight(216);
        buttonsTable.add(buttonNo).size(Constants.DIALOG_CIRCLE_BUTTON_SIZE, Constants.DIALOG_CIRCLE_BUTTON_SIZE).pad(54).row();

        getButtonTable().add(buttonsTable);

    }

    public void setQuestionString(String text){
        questionLabel.setText(text);
    }

    public void setTitleString(String text){
        // Keeps the same three-space indent that BaseDialog adds to the title.
        getTitleLabel().setText("   "  + text);
    }

}
