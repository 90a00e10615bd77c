package com.calvorix.teslagame.events.progresscontroller;

/**
 * Has no fields, so any instance is interchangeable with any other.
 */
public class UpdateCounterEvent {

    public UpdateCounterEvent() {
        //It just notifies when to update a counter
    }
}
