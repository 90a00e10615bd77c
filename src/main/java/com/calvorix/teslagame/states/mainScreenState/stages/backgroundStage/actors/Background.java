/*
 * Full-screen backdrop that shows the given texture stretched to a fixed 3780 by 1980 world size.
 */
package com.calvorix.teslagame.states.mainScreenState.stages.backgroundStage.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Background extends Image {
    public Background(Texture texture) {
        super(texture);
        setSize(3780.0f, 1980.0f);
    }
}
