/*
 * Runs the game's states as a stack. Push queues the new state's assets and raises the shared
 * loading screen, and render keeps drawing load progress until the asset manager reports the async
 * load finished. Only then does render initialize the state and call invalidate to give it input
 * and the window size; after that, each frame updates and renders it. Pause, resume and resize
 * reach the top state only once it is initialized.
 */
package com.calvorix.teslagame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.states.LoadingScreen;
import com.calvorix.teslagame.states.State;

import java.util.Stack;

/**
 * Stack of states. Only the state on top is updated and drawn; a new state shows the loading
 * screen until the assets it queued are loaded.
 */
public class GameStateManager {

    private Stack<State> states = new Stack<State>();
    private NewAssetManager assetManager;
    private LoadingScreen loadingScreen;

    public GameStateManager(NewAssetManager assetManager, LoadingScreen loadingScreen) {
        this.assetManager = assetManager;
        this.loadingScreen = loadingScreen;
    }

    public void invalidate() {
        // Peeks without a check, so the stack must not be empty.
        State state = states.peek();
        state.setInputs();
        state.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    public void pause() {
        if (!states.isEmpty() && states.peek().isInitialized())
            states.peek().pause(true);
    }

    public void popDispose() {
        states.pop().dispose();
    }

    public void push(State state) {
        states.push(state);
        state.loadAssets();
        loadingScreen.show();
    }

    public void render(float delta, SpriteBatch batch) {
        State state = states.peek();
        if (loadingScreen.isShown()) {
            if (!assetManager.isAsyncLoadFinished()) {
                loadingScreen.setLoadProgress(assetManager.getLoadProgress());
                loadingScreen.getViewport().apply();
                loadingScreen.draw();
                return;
            }
            // Hiding first makes this block run once per push; initialize comes before invalidate
            // so inputs and size go to a built state.
            loadingScreen.hide();
            state.initialize();
            invalidate();
        }
        state.update(delta);
        state.render(batch);
    }

    public void resize(int width, int height) {
        loadingScreen.resize(width, height);
        if (!states.isEmpty() && states.peek().isInitialized())
            states.peek().resize(width, height);
    }

    public void resume() {
        if (!states.isEmpty() && states.peek().isInitialized())
            states.peek().resume();
    }
}
