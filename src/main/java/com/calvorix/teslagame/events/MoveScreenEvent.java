/*
 * Describes a move from a source screen to a destination screen with a float time, all set at
 * construction and exposed through getters.
 */
package com.calvorix.teslagame.events;

import com.calvorix.teslagame.Constants;

public class MoveScreenEvent {
    private Constants.ScreenName destinationScreen;
    private Constants.ScreenName sourceScreen;
    private float time;

    /**
     * Arguments come source first and destination second; swapping them reverses the move.
     */
    public MoveScreenEvent(Constants.ScreenName sourceScreen, Constants.ScreenName destinationScreen, float time) {
        this.destinationScreen = destinationScreen;
        this.sourceScreen = sourceScreen;
        this.time = time;
    }

    public Constants.ScreenName getDestinationScreen() {
        return destinationScreen;
    }

    public Constants.ScreenName getSourceScreen() {
        return sourceScreen;
    }

    public float getTime() {
        return time;
    }
}
