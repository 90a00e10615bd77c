/*
 * Carries a current step number, given to the constructor and read through getCurrentStep.
 */
package com.calvorix.teslagame.events;

public class TutorialMakeInteractionEvent {
    int currentStep;

    public TutorialMakeInteractionEvent( int currentStep){
        this.currentStep = currentStep;
    }

    public int getCurrentStep() {
        return currentStep;
    }
}
