/*
 * A full-screen scene2d stage on a FillViewport of game size, with a black background and one page
 * image over it. reloadAndShow picks the chapter and page count and shows page 1. Swipe events
 * arriving on the shared Otto bus then move the page and load each picture on demand, and reaching
 * the last page posts CutSceneFinishEvent. The stage registers on the bus when built and
 * unregisters in dispose.
 */
package com.calvorix.teslagame.states.singleCutSceneState;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.events.CutSceneFinishEvent;
import com.calvorix.teslagame.events.SwipeEvent;
import com.calvorix.teslagame.helpers.MusicHelper;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.squareup.otto.Subscribe;

/**
 * Shows the pages of one cut scene over the whole screen, one at a time. Swipes turn the pages;
 * while hidden it draws nothing.
 */
public class ComicStage extends Stage {

    private NewAssetManager assetManager;
    private Image page;
    private int id;
    private int numberOfPages;
    /**
     * Page number counted from 1, kept between 1 and numberOfPages by swipe.
     */
    private int actualPosition = 1;

    public enum SwipeInteractions {
        SWIPE_LEFT,
        SWIPE_RIGHT
    }

    public ComicStage(NewAssetManager assetManager) {
        super(new FillViewport(Constants.GAME_SIZE_WIDTH, Constants.GAME_SIZE_HEIGHT));
        this.assetManager = assetManager;
        Game.bus.register(this);
        getCamera().position.set(Constants.CAMERA_OFFSET_HORIZONTAL, Constants.CAMERA_OFFSET_VERTICAL, 0);

        Image background = new Image(assetManager.get("cutSceneState/blackBackground.jpg", Texture.class));
        background.setSize(Constants.GAME_SIZE_WIDTH, Constants.GAME_SIZE_HEIGHT);
        addActor(background);

        page = new Image();
        page.setSize(Constants.GAME_SIZE_WIDTH, Constants.GAME_SIZE_HEIGHT);
        addActor(page);

        getRoot().setVisible(false);
    }

    public void hide() {
        getRoot().setVisible(false);
        getRoot().setY(0);
    }

    public void reloadAndShow(int id, int numberOfPages) {
        this.id = id;
        this.numberOfPages = numberOfPages;
        setActualPosition(1);
        getRoot().setVisible(true);
    }

    public void setActualPosition(int actualPosition) {
        this.actualPosition = actualPosition;
        // Path example: id 3, page 2 gives cutSceneState/scenes/cutScene3/cutScenka3_2.png.
        page.setDrawable(new TextureRegionDrawable(assetManager.getSync("cutSceneState/scenes/cutScene" + id + "/cutScenka" + id + "_" + actualPosition + ".png", Texture.class)));
    }

    @Subscribe
    public void swipe(SwipeEvent event) {
        if (!getRoot().isVisible()) {
            return;
        }
        int newPosition = actualPosition + (event.getInteractions() == SwipeInteractions.SWIPE_RIGHT ? 1 : -1);
        // Off either end the swipe is dropped with no sound or event; from page 1 a left swipe
        // gives 0.
        if (newPosition < 1 || newPosition > numberOfPages) {
            return;
        }
        setActualPosition(newPosition);
        MusicHelper.getInstance().playSlideChangedSound();
        // Posted each time the last page is reached, so going back and then forward again posts it
        // again.
        if (newPosition == numberOfPages) {
            Game.bus.post(new CutSceneFinishEvent());
        }
    }

    @Override
    public void dispose() {
        // Unregistering keeps the bus from delivering swipes to a disposed stage.
        Game.bus.unregister(this);
        super.dispose();
    }
}
