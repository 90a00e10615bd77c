package com.calvorix.teslagame.events;

public class TutorialEvent {
    private TutorialStates states;
    private int tutorialStateNumber;


    /**
     * State kind and step number are independent; no pairing between the two values is checked
     * here.
     */
    public TutorialEvent(TutorialStates states, int tutorialStateNumber) {
        this.states = states;
        this.tutorialStateNumber = tutorialStateNumber;
    }

    public TutorialStates getStates() {
        return states;
    }

    public int getTutorialStateNumber() {
        return tutorialStateNumber;
    }

    /**
     * Declaration order fixes the ordinal() and compareTo results, so inserting constants shifts
     * them.
     */
    public enum TutorialStates{
        STEP_START,
        STEP_END,
        DIALOG_END,
        STEP_INTERRUPTED,
        TUTORIAL_FINISHED
    }
}
