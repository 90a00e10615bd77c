/*
 * Reports a single moving flag, fixed at construction and read through isMoving.
 */
package com.calvorix.teslagame.events;

public class TeslaIsMovingEvent {
    private boolean isMoving;

    public TeslaIsMovingEvent (boolean isMoving){
        this.isMoving = isMoving;
    }

    public boolean isMoving() {
        return isMoving;
    }
}
