package com.calvorix.teslagame.desktop;

import com.badlogic.gdx.Gdx;
import com.calvorix.teslagame.interfaces.FbInterface;

/**
 * Desktop stand-in for sharing: the text is only logged.
 */
public class DesktopFb implements FbInterface {

    @Override
    public void shareContent(String content) {
        Gdx.app.log(DesktopFb.class.getSimpleName(), "share: " + content);
    }
}
