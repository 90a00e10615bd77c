/*
 * Names one cut scene by its integer id, fixed at construction.
 */
package com.calvorix.teslagame.events;

public class UnlockCutSceneEvent {
    private int id;

    public UnlockCutSceneEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
