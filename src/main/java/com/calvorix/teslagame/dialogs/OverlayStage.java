/*
 * Supplies the shared base for modal dialog stages: it registers with the event bus, fits an
 * extend viewport to the game size with its camera centred on the camera offsets, loads three
 * dialog skins and builds a tutorial stage that shares the camera. Subclasses set isShowing to
 * make the stage draw its dialogs over a translucent black layer, and dispose releases the skins
 * and renderer and unregisters from the bus.
 */
package com.calvorix.teslagame.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.tutorial.TutorialStage;

public abstract class OverlayStage extends Stage {

    private static final String TAG = OverlayStage.class.getSimpleName();
    protected Skin dialogSkin;
    protected Skin gameOverDialogSkin;
    protected Skin confirmationDialogSkin;
    protected TutorialStage tutorialStage;
    protected boolean isShowing;

    private ShapeRenderer renderer;
    private OrthographicCamera camera;
    /**
     * Not created here; subclasses such as OverlayStageGame assign it.
     */
    protected ConfirmationDialog confirmationDialog;

    @Override
    public void act() {
        super.act();
    }

    @Override
    public void dispose() {
        super.dispose();
        dialogSkin.dispose();
        gameOverDialogSkin.dispose();
        confirmationDialogSkin.dispose();
        renderer.dispose();
        Game.bus.unregister(this);
    }

    @Override
    public void draw() {
        // While hidden, neither the dim layer nor any actor is drawn.
        if (isShowing) {
            // dim everything behind the dialog
            Gdx.gl.glEnable(GL20.GL_BLEND);
            // Blending is enabled just before this, so the 0.4 alpha darkens what is already on
            // screen instead of painting it opaque.
            renderer.begin(ShapeRenderer.ShapeType.Filled);
            renderer.setColor(0f, 0f, 0f, 0.4f);
            // The rectangle spans twice the base game size from the origin, larger than the base
            // world the viewport is built on.
            renderer.rect(0, 0, Constants.GAME_SIZE_WIDTH * 2, Constants.GAME_SIZE_HEIGHT * 2);
            renderer.end();
            super.draw();
        }
    }

    public OverlayStage(NewAssetManager assetManager) {
        Game.bus.register(this);

        renderer = new ShapeRenderer();
        setViewport(new ExtendViewport(Constants.GAME_SIZE_WIDTH, Constants.GAME_SIZE_HEIGHT));

        camera = new OrthographicCamera(getViewport().getScreenWidth(), getViewport().getScreenHeight());
        getViewport().setCamera(camera);
        getCamera().position.set(Constants.CAMERA_OFFSET_HORIZONTAL, Constants.CAMERA_OFFSET_VERTICAL, 0);

        dialogSkin = new Skin(Gdx.files.internal("dialogs/dialogSkin.json"));
        gameOverDialogSkin = new Skin(Gdx.files.internal("dialogs/gameOverSkin.json"));
        confirmationDialogSkin = new Skin(Gdx.files.internal("dialogs/confirmationDialogSkin.json"));

        tutorialStage = new TutorialStage(getViewport(), "overlay", assetManager);
        // The tutorial stage shares this stage's viewport and camera so both draw in the same
        // space.
        tutorialStage.getViewport().setCamera(getCamera());
    }

    public void resize(int width, int height) {
        // The owner has to call this when the window size changes, or the viewport keeps its old
        // size.
        getViewport().update(width, height);
    }

}
