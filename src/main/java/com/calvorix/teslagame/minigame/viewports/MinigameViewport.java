/*
 * Fits a fixed world width across the whole screen and derives the world height from the screen's
 * aspect ratio, so only the visible height varies by device. After applying, it moves the camera
 * so the view's left edge is at x 0 and either its bottom edge sits at y 0 or its top edge sits at
 * minWorldHeight.
 */
package com.calvorix.teslagame.minigame.viewports;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.viewport.Viewport;

public class MinigameViewport extends Viewport {

    private boolean moveViewportToTop = true;

    public MinigameViewport(float minWorldWidth, float minWorldHeight, Camera camera, boolean moveViewportToTop) {
        this.minWorldWidth = minWorldWidth;
        this.minWorldHeight = minWorldHeight;
        this.moveViewportToTop = moveViewportToTop;
        setCamera(camera);
    }

    private float minWorldWidth;
    private float minWorldHeight;

    @Override
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        float worldWidth = minWorldWidth;
        // Height keeps the screen's proportions: minWorldWidth 1080 on a 1080x2340 screen gives a
        // world height of 2340.
        float worldHeight = worldWidth / (float) screenWidth * (float) screenHeight;
        setWorldSize(worldWidth, worldHeight);

        setScreenBounds(0, 0, screenWidth, screenHeight);

        apply(centerCamera);

        if (!moveViewportToTop) {
            // viewPort on the middle of screen...
            float halfMinGameWorldHeight = minWorldHeight / 2;
            // Camera y works out to minWorldHeight minus half the view height; with 1920 and 2340
            // it is 960 - 210 = 750, so the view spans -420 to 1920.
            float gameYDiff = minWorldHeight - worldHeight;
            float newCameraY = halfMinGameWorldHeight + gameYDiff / 2;

            getCamera().position.set(getWorldWidth() / 2, newCameraY, 0);
        } else {
            // viewPort on the top of screen...
            getCamera().position.set(getWorldWidth() / 2, worldHeight / 2, 0);
        }
        // apply updated the camera before it was moved, so it is updated again here.
        getCamera().update();
    }

}
