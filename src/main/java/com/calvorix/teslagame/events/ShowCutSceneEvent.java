/*
 * Pairs a cut scene id with a count of cut scenes in one pager, both fixed at construction and
 * returned unchanged.
 */
package com.calvorix.teslagame.events;

public class ShowCutSceneEvent {
    private int id;
    private int numberOfCutSceneInOnePager;

    public ShowCutSceneEvent(int id, int numberOfCutSceneInOnePager) {
        this.id = id;
        this.numberOfCutSceneInOnePager = numberOfCutSceneInOnePager;
    }

    public int getId() {
        return id;
    }

    public int getNumberOfCutSceneInOnePager() {
        return numberOfCutSceneInOnePager;
    }
}
