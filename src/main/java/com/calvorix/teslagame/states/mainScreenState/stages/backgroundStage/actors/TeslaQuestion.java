/*
 * A question bubble: a background image scaled to height 440 at (54, 1100), with a centred white
 * label inside it. fadeIn and fadeOut queue alpha actions on the whole group, so the background
 * and the text fade together, over 2 seconds in and 0.5 seconds out.
 */
package com.calvorix.teslagame.states.mainScreenState.stages.backgroundStage.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.calvorix.teslagame.helpers.ImageResizeHelper;
import com.calvorix.teslagame.managers.NewAssetManager;

public class TeslaQuestion extends Group {

    private Label questionLabel;

    public TeslaQuestion (NewAssetManager assetManager) {
        Image background = new Image(new Sprite(assetManager.get("mainScreenState/questionToteslaFrame.9.png", Texture.class)));
        ImageResizeHelper.setHeightAndChangeWidthProportionally(background, 440);
        background.setPosition(54, 1100);


        Label.LabelStyle style = new Label.LabelStyle(assetManager.get("styles/MEDIUM.ttf", BitmapFont.class), Color.WHITE);
        questionLabel = new Label("Test", style);
        // The label box starts a fifth of the way across and a quarter of the way up the
        // background, at half its width and height. For a 600 by 440 background, it sits at (174,
        // 1210) and measures 300 by 220.
        questionLabel.setPosition(background.getX() + background.getWidth() / 5, background.getY() + background.getHeight() / 4);
        questionLabel.setSize(background.getWidth() /2, background.getHeight() / 2);
        // The text is centred inside that box, whatever its length.
        questionLabel.setAlignment(Align.center);

        addActor(background);
        addActor(questionLabel);
    }

    public void fadeIn() {
        // The action animates from the group's current alpha up to 1, so it has a visible effect
        // only after the group has been faded out.
        addAction(Actions.fadeIn(2));
    }

    public void fadeOut() {
        addAction(Actions.fadeOut(0.5f));
    }

    public Label getLabel(){
        return questionLabel;
    }

    public void setText(String text) {
        questionLabel.setText(text);
    }
}
