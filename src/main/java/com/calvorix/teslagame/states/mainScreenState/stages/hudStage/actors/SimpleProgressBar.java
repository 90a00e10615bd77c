/*
 * A ProgressBar subclass whose constructor and overrides only call the superclass, so it behaves
 * exactly like ProgressBar, including setValue's boolean result.
 */
package com.calvorix.teslagame.states.mainScreenState.stages.hudStage.actors;

import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;

public class SimpleProgressBar extends ProgressBar
{

    public SimpleProgressBar (float min, float max, float stepSize, boolean vertical, ProgressBarStyle style) {
        super(min, max, stepSize, vertical, style);
    }

    @Override
    public void setRange (float min, float max) {
        super.setRange(min, max);
    }

    @Override
    public boolean setValue (float value) {
        return super.setValue(value);
    }
}
