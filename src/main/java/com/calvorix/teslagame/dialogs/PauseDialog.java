/*
 * Builds a yes/no pause dialog with a fixed "Game Paused" header, a changeable question label and
 * two round image buttons. Neither button closes the dialog itself. YES posts a CONFIRM
 * DialogEventRequestEvent and NO posts CANCEL_DIALOG on the shared bus, leaving the response to
 * whichever subscriber handles those requests. setQuestionString and setTitleString change the
 * texts after construction.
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

/**
 * pause dialog
 */

public class PauseDialog extends BaseDialog {
    private Label questionLabel;

    public PauseDialog(String pauseString, String question, Skin dialogSkin, TextureAtlas dialogAtlas, NewAssetManager assetManager) {
        super(pauseString, dialogSkin, assetManager);

        // The dialog registers on the shared bus as soon as it is built.
        Game.bus.register(this);

        //create style for label
        Label.LabelStyle labelStyle = new Label.LabelStyle(assetManager.get("styles/MEDIUM.ttf", BitmapFont.class), ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_BLACK));

        // header and question labels settings
        Label pausedLabel = new Label("Game Paused", labelStyle);
        pausedLabel.setAlignment(Align.center);
        // set label text
        questionLabel = new Label(question, labelStyle);
        questionLabel.setAlignment(Align.center);
        // get content
        getContentTable().padTop(27f);
        // The content table gets two centred rows: the header, then the question, each padded by
        // 27.
        getContentTable().add(pausedLabel).pad(27f).align(Align.center).row();
        getContentTable().add(questionLabel).pad(27f).align(Align.center);
        // create button style for yes and no button
        TextButton.TextButtonStyle yesButtonStyle = new TextButton.TextButtonStyle();
        yesButtonStyle.fontColor = ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_YELLOW);
        yesButtonStyle.font = assetManager.get("styles/MEDIUM.ttf", BitmapFont.class);
        // The Image wrappers serve only to turn the atlas regions into drawables for the button's
        // up and down states.
        Image yesButtonUp = new Image(dialogAtlas.findRegion("yesButton"));
        Image yesButtonDown = new Image(dialogAtlas.findRegion("yesButtonPressed"));
        yesButtonStyle.up = yesButtonUp.getDrawable();
        yesButtonStyle.down = yesButtonDown.getDrawable();

        //create layer for buttons
        Table buttonsTable = new Table();
        // The buttons go straight into a plain table, not through Dialog.button(), so a click
        // never reaches result() or hides the dialog; the posted event is its only effect.
        final Button yesButton = new TextButton("YES", yesButtonStyle);
        yesButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Game.bus.post(new DialogEventRequestEvent(Constants.DialogRequests.CONFIRM));
            }
        });

        // create button style for yes and no button
        TextButton.TextButtonStyle noButtonStyle = new TextButton.TextButtonStyle();
        noButtonStyle.fontColor = ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_YELLOW);
        noButtonStyle.font = assetManager.get("styles/MEDIUM.ttf", BitmapFont.class);
        Image noButtonUp = new Image(dialogAtlas.findRegion("noButton"));
        Image noButtonDown = new Image(dialogAtlas.findRegion("noButtonPressed"));
        noButtonStyle.up = noButtonUp.getDrawable();
        noButtonStyle.down = noButtonDown.getDrawable();
        final Button noButton = new TextButton("NO", noButtonStyle);
        noButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Game.bus.post(new DialogEventRequestEvent(Constants.DialogRequests.CANCEL_DIALOG));
            }
        });
        // buttons settings
        buttonsTable.add(yesButton).size(Constants.DIALOG_CIRCLE_BUTTON_SIZE, Constants.DIALOG_CIRCLE_BUTTON_SIZE).padRight(216f);
        buttonsTable.add(noButton).size(Constants.DIALOG_CIRCLE_BUTTON_SIZE, Constants.DIALOG_CIRCLE_BUTTON_SIZE).pad(54f).row();
        // add root of table to quit or end game
        getButtonTable().add(buttonsTable);
    }

    public void setQuestionString(String s) {
        // The label's text can be changed after construction, so one dialog can ask different
        // questions.
        questionLabel.setText(s);
    }

    public void setTitleString(String title) {
        // Three leading spaces push the title text in from the left edge of the title bar.
        getTitleLabel().setText("   "+title);
    }
}
