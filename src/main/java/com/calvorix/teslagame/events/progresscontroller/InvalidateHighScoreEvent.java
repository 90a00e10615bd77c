/*
 * Carries no data; constructing and sending it is the whole signal.
 */
package com.calvorix.teslagame.events.progresscontroller;

public class InvalidateHighScoreEvent {

    public InvalidateHighScoreEvent() {
    }

}
