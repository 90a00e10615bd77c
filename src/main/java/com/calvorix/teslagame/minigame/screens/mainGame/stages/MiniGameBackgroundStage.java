/*
 * Builds the minigame's layered scrolling background from four MinigameBackground actors, each
 * given its texture and a factor from 0.2 to 0.9. Actors are added in order of rising factor,
 * which makes that the draw order, so the 0.2 layer sits at the back and the 0.9 layer in front.
 * pause, resume, reset and dispose each pass the same call on to all four layers, keeping them in
 * step.
 */
package com.calvorix.teslagame.minigame.screens.mainGame.stages;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.minigame.actors.MinigameBackground;
import com.calvorix.teslagame.minigame.utils.Globals;

public class MiniGameBackgroundStage extends Stage {

    private MinigameBackground background1;
    private MinigameBackground background2;
    private MinigameBackground background3;
    private MinigameBackground background4;

    public MiniGameBackgroundStage(Viewport viewport, NewAssetManager assetManager) {
        super(viewport);

        setDebugAll(false);

        // Field numbers do not follow layer order: background4 takes the second factor and is
        // drawn second, while background3 is drawn last.
        background1 = new MinigameBackground(assetManager.get(Globals.BACKGROUND1_TEX_PATH, Texture.class), 0.2f);
        background4 = new MinigameBackground(assetManager.get(Globals.BACKGROUND4_TEX_PATH, Texture.class), 0.4f);
        background2 = new MinigameBackground(assetManager.get(Globals.BACKGROUND2_TEX_PATH, Texture.class), 0.6f);
        background3 = new MinigameBackground(assetManager.get(Globals.BACKGROUND3_TEX_PATH, Texture.class), 0.9f);

        addActor(background1);
        addActor(background4);
        addActor(background2);
        addActor(background3);
    }

    @Override
    public void dispose() {
        // The stage is disposed first, then each layer disposes its own resources; a layer never
        // added to the stage would not be reached.
        super.dispose();

        background1.dispose();
        background2.dispose();
        background3.dispose();
        background4.dispose();
    }

    public void pause() {
        background1.pause();
        background2.pause();
        background3.pause();
        background4.pause();
    }

    public void reset() {
        background1.reset();
        background2.reset();
        background3.reset();
        background4.reset();
    }

    public void resize(int width, int height) {
        // Only the viewport changes; layer sizes and positions are left to the actors themselves.
        getViewport().update(width, height);
    }

    public void resume() {
        background1.resume();
        background2.resume();
        background3.resume();
        background4.resume();
    }
}
