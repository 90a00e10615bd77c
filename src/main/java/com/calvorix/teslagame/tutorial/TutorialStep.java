package com.calvorix.teslagame.tutorial;

/**
 * One step of the tutorial: the text of its bubble and whether the bubble was answered.
 */
public class TutorialStep {

    private String text;
    private boolean isDialogFinished = false;

    public TutorialStep(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isDialogFinished() {
        return isDialogFinished;
    }

    public void finishDialog() {
        isDialogFinished = true;
    }
}
