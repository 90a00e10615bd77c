package com.calvorix.teslagame.desktop;

import com.badlogic.gdx.Gdx;
import com.calvorix.teslagame.interfaces.MicrotransactionsInterface;

/**
 * Desktop stand-in for billing: there is no store, so every purchase stays unpaid and adds no
 * coins.
 */
public class DesktopMicrotransactions implements MicrotransactionsInterface {

    private static final String TAG = DesktopMicrotransactions.class.getSimpleName();

    @Override
    public void startMicrotransaction(String productId) {
        Gdx.app.log(TAG, "no store: " + productId + " not paid");
    }

    @Override
    public void initialiseMicrotransactions() {
        Gdx.app.log(TAG, "no store");
    }
}
