/*
 * Carries one int newPoints value, fixed at construction and returned by getNewPoints.
 */
package com.calvorix.teslagame.events.progresscontroller;

public class UpgradePointsChangedEvent {
    private int newPoints;

    public UpgradePointsChangedEvent(int newPoints) {
        this.newPoints = newPoints;
    }

    public int getNewPoints() {
        return newPoints;
    }
}
