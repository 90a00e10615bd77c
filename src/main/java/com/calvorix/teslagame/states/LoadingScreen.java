/*
 * A loading stage fitted to the game's virtual size that shows a full-size logo and a centred
 * progress line. Callers pass a 0..1 progress value to setLoadProgress and toggle a visibility
 * flag with show and hide. The flag is only stored here, so drawing or skipping the stage is up to
 * whoever reads isShown.
 */
package com.calvorix.teslagame.states;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.minigame.utils.Globals;

public class LoadingScreen extends Stage {

    private Image gameLogo;

    private Label progressTextLabel;

    private boolean isShown = true;

    public LoadingScreen(Batch batch, NewAssetManager assets) {
        super(new FitViewport(Globals.GAME_WIDTH, Globals.GAME_HEIGHT), batch);

        gameLogo = new Image(assets.getSync("splashScreenState/logo.jpg", Texture.class));
        gameLogo.setSize(1080, 1980);
        gameLogo.setPosition(0, 0);
        addActor(gameLogo);

        BitmapFont font = assets.getSync("styles/X_SMALL.ttf", BitmapFont.class);
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);

        progressTextLabel = new Label("Loading...", labelStyle);
        // pack sizes the label to its text so its width can be used for centring below.
        progressTextLabel.pack();
        // Centred on x 540 and raised 99 units plus its own height above the bottom.
        progressTextLabel.setPosition(540 - progressTextLabel.getWidth() / 2, progressTextLabel.getHeight() + 99);
        addActor(progressTextLabel);
    }

    public void hide() {
        isShown = false;
    }

    public boolean isShown() {
        return isShown;
    }

    public void resize(float width, float height) {
        // Passing false leaves the camera where it is rather than re-centring it on the world.
        getViewport().update((int) width, (int) height, false);
    }

    public void setLoadProgress(float p) {
        // p is a fraction; 0.456 becomes Loading 45% because the cast truncates.
        progressTextLabel.setText("Loading " + (int) (p * 100) + "%");
    }

    public void show() {
        isShown = true;
    }
}
