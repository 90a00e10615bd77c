/*
 * Carries one int per-book experience value, set at construction and read through
 * getPerBookExperience.
 */
package com.calvorix.teslagame.events.progresscontroller;

public class PerBookExperienceChangedEvent {
    /**
     * Experience per book
     */
    private int perBookExperience;

    public PerBookExperienceChangedEvent(int perBookExperience, int index){
        this.perBookExperience = perBookExperience;
    }

    public int getPerBookExperience() {
        return perBookExperience;
    }
}
