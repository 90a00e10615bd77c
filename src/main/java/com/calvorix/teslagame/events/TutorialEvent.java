/*
 * Pairs a tutorial state from the nested enum with a step number, both fixed at construction.
 */
package com.calvorix.teslagame.events;

public class TutorialEvent {
    private TutorialStates state;
    private int tutorialStateNumber;


    public TutorialEvent(TutorialStates state, int tutorialStateNumber) {
        this.state = state;
        this.tutorialStateNumber = tutorialStateNumber;
    }

    public TutorialStates getState() {
        return state;
    }

    public int getTutorialStateNumber() {
        return tutorialStateNumber;
    }

    /**
     * Markers for the life of one step, plus a final one for the whole tutorial.
     */
    public enum TutorialStates{
        STEP_START,
        STEP_END,
        DIALOG_END,
        STEP_INTERRUPTED,
        TUTORIAL_FINISHED
    }
}
