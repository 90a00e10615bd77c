/*
 * Snapshot of experience progress: a float experience value, int lower and upper bounds, a fill
 * fraction and an int timeLeft. percFill is stored as passed, not computed from the other values,
 * so the sender must keep them consistent.
 */
package com.calvorix.teslagame.events.progresscontroller;

public class ExperienceChangedEvent {
    float newExperience;
    int lowerBound;
    int upperBound;
    float percFill;
    int timeLeft;

    public ExperienceChangedEvent(float newExperience, int lowerBound, int upperBound, float percFill, int timeLeft) {
        this.newExperience = newExperience;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.percFill=percFill;
        this.timeLeft = timeLeft;
    }

    public int getLowerBound() {
        return lowerBound;
    }

    public float getNewExperience() {
        return newExperience;
    }

    public float getPercFill() {
        return percFill;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public int getUpperBound() {
        return upperBound;
    }
}
