/*
 * Abstract base for game screens driven by a GameStateManager: it keeps the manager and the shared
 * asset manager and declares the lifecycle every screen implements, from asset loading,
 * initialization and input setup to per-frame update and render, resize, pause, resume and
 * dispose.
 */
package com.calvorix.teslagame.states;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.calvorix.teslagame.GameStateManager;
import com.calvorix.teslagame.managers.NewAssetManager;

public abstract class State {

    protected GameStateManager gsm;

    /**
     * Starts false; subclasses set it once initialize has built their objects.
     */
    protected boolean isInitialized = false;

    protected NewAssetManager assetManager;

    public State(GameStateManager gsm, NewAssetManager assetManager) {
        this.gsm = gsm;
        this.assetManager = assetManager;
    }

    public abstract void dispose();

    public final NewAssetManager getAssetManager() {
        return assetManager;
    }

    public abstract void initialize();

    public boolean isInitialized() {
        return isInitialized;
    }

    public abstract void loadAssets();

    public abstract void pause(boolean show);

    public abstract void render(SpriteBatch sb);

    public abstract void resize(int width, int height);

    public abstract void resume();

    public abstract void setInputs();

    public abstract void update(float delta);

}
