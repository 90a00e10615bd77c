/*
 * Scrolls one texture downward as two stacked, screen-sized copies so the picture appears endless;
 * speedMultiplier sets the speed, and pause only stops the scroll while the actor's actions keep
 * running.
 */
package com.calvorix.teslagame.minigame.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calvorix.teslagame.minigame.utils.Globals;

/**
 * Handles minigame background scrolling
 *
 */
public class MinigameBackground extends Actor {

    private float speedMultiplier = 1.0f;
    private boolean isPaused = false;

    private final TextureRegion textureRegion;

    private Rectangle region1;
    private Rectangle region2;

    public MinigameBackground(Texture texture, float speedMultiplier) {
        super();
        setDebug(false);

        this.speedMultiplier = speedMultiplier;

        textureRegion = new TextureRegion(texture);

        // region1 starts one game height above region2, which fills the screen.
        region1 = new Rectangle(0, Globals.GAME_HEIGHT, Globals.GAME_WIDTH, Globals.GAME_HEIGHT);
        region2 = new Rectangle(0, 0, Globals.GAME_WIDTH, Globals.GAME_HEIGHT);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (!isPaused) {

            // background scrolls 400 units per second, scaled by speedMultiplier
            region1.y -= delta * 400.0f * speedMultiplier;
            // With speedMultiplier 0.5 and a 1/60 s frame, each copy moves about 3.33 units.
            region2.y -= delta * 400.0f * speedMultiplier;

            // Once region2 is more than a full height below the bottom, it takes over region1's
            // rectangle and region1 is placed directly above it, so the seam stays gap-free
            // whatever the overshoot.
            if (region2.y < -Globals.GAME_HEIGHT) {
                region2.set(region1);
                region1.setPosition(0, Globals.GAME_HEIGHT + region2.y);
            }
        }
    }

    public void dispose() {
        // Frees the underlying texture itself, not just the region.
        textureRegion.getTexture().dispose();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        batch.draw(textureRegion, region1.x, region1.y, region1.width, region2.height);

        batch.draw(textureRegion, region2.x, region2.y, region1.width, region2.height);
    }

    public void pause() {

        isPaused = true;
    }

    /**
     * Puts both copies back in their start positions; the paused flag is kept.
     */
    public void reset() {
        region1.set(0, Globals.GAME_HEIGHT, Globals.GAME_WIDTH, Globals.GAME_HEIGHT);
        region2.set(0, 0, Globals.GAME_WIDTH, Globals.GAME_HEIGHT);
    }

    public void resume() {
        isPaused = false;
    }

}
