package com.calvorix.teslagame.events;

import com.calvorix.teslagame.states.singleCutSceneState.ComicStage;

//this is event is for giving information that you should go to other cut scene
public class SwipeEvent {
    /**
     * This field is package-private, so same-package code can reassign it after construction.
     */
    ComicStage.SwipeInteractions interactions;

    public SwipeEvent(ComicStage.SwipeInteractions interactions) {
        this.interactions = interactions;
    }

    public ComicStage.SwipeInteractions getInteractions() {
        return interactions;
    }
}
