/*
 * Shows the top three high scores, read from stored preferences, as text on a frame sprite. The
 * constructor sizes the frame, sizes and places the group from it, and builds the label.
 * updateHighscore rereads the scores and rewrites that same label, so it relies on the constructor
 * having created it.
 */
package com.calvorix.teslagame.states.mainScreenState.stages.backgroundStage.actors;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.helpers.ColorHelper;
import com.calvorix.teslagame.helpers.ImageResizeHelper;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import com.calvorix.teslagame.managers.NewAssetManager;

public class HighScore extends Group {

    private TextureAtlas textureAtlas;
    private int scores[];
    private Label label;

    public HighScore(NewAssetManager assetManager) {
        textureAtlas = assetManager.get("mainScreenState/hud/hud.atlas", TextureAtlas.class);

        Image highscoreFrame = new Image(new Sprite(textureAtlas.createSprite("highscoreFrame")));
        // Height is fixed to HIGH_SCORE_FRAME_HEIGHT and the width follows the sprite's aspect
        // ratio.
        ImageResizeHelper.setHeightAndChangeWidthProportionally(highscoreFrame, Constants.HIGH_SCORE_FRAME_HEIGHT);

        setSize(highscoreFrame.getWidth(), highscoreFrame.getHeight());
        // Subtracting the frame width keeps the right edge at x 2214.2625 for any frame width; y
        // is 891.
        setPosition(2214.2625f - highscoreFrame.getWidth(), 700+191);

        addActor(highscoreFrame);

        // first score formatting
        BitmapFont font = assetManager.get("styles/CHALK.ttf", BitmapFont.class);
        Label.LabelStyle style = new Label.LabelStyle(font, ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_YELLOW));

        // Entries 0 to 2 are read below, so the returned array needs at least three elements or an
        // ArrayIndexOutOfBoundsException is thrown.
        scores = PreferencesHelper.getHighScore();

        label = new Label("High Scores \n 1. " + String.valueOf(scores[0]) + " \n" +
                " 2. " + String.valueOf(scores[1]) + "\n" +
                " 3. " + String.valueOf(scores[2]), style);

        // The label's left edge is 18% across the frame, and its top is 90% up, because y is its
        // bottom edge and the label height is subtracted.
        label.setPosition(highscoreFrame.getX() + highscoreFrame.getWidth() * 0.18f, highscoreFrame.getY() + highscoreFrame.getHeight() * 0.9f - label.getHeight());

        addActor(label);
    }

    public void dispose() {
        // textureAtlas belongs to the asset manager, which disposes it.
    }

    /**
     * The existing label is reused; only its text changes, and its position stays as set in the
     * constructor.
     */
    public void updateHighscore() {
        scores = PreferencesHelper.getHighScore();
        label.setText("High Scores \n 1. " + String.valueOf(scores[0]) + " \n" +
                " 2. " + String.valueOf(scores[1]) + "\n" +
                " 3. " + String.valueOf(scores[2]));
    }
}
