package com.calvorix.teslagame.states.mainScreenState;

import com.calvorix.teslagame.Constants;

/**
 * This interface serves to give proper triggers to specific actions
 * that are related to animations in main screen state crete some kind
 * of transition affects.
 */
public interface MainScreenTransitions {

    /* Move stages from one position to another. */
    void moveTo(Constants.ScreenName from, Constants.ScreenName to, float time);
}
