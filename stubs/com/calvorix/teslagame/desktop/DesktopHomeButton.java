package com.calvorix.teslagame.desktop;

import com.badlogic.gdx.Gdx;
import com.calvorix.teslagame.interfaces.HomeButtonInterface;

/**
 * Desktop stand-in for the home button: it leaves the program.
 */
public class DesktopHomeButton implements HomeButtonInterface {

    @Override
    public void homeButtonClicked() {
        Gdx.app.exit();
    }
}
