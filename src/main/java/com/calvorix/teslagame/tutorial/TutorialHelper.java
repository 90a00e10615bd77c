/*
 * Static store for the tutorial: generateTutorialContent rebuilds the eleven steps in order and
 * resets the counter, finishStep moves the counter on, and getStep looks a step up by index. All
 * callers share this one list and counter, and each step keeps its own answered flag.
 */
package com.calvorix.teslagame.tutorial;

import com.badlogic.gdx.utils.Array;

/**
 * Holds the tutorial's steps, shared by every tutorial stage, and the step the tutorial is at.
 */
public class TutorialHelper {

    private static Array<TutorialStep> steps = new Array<TutorialStep>();
    private static int currentStep = 0;

    public static void generateTutorialContent() {
        // Clearing first stops repeat calls from adding duplicates, and the new step objects start
        // unanswered.
        steps.clear();
        currentStep = 0;
        steps.add(new TutorialStep("Tap the book tab to go to the battery shop."));
        steps.add(new TutorialStep("Choose how many batteries you want and tap GET."));
        steps.add(new TutorialStep("Tap the level circle to see your progress."));
        steps.add(new TutorialStep("Spend your upgrade point on the battery limit or on XP per battery."));
        steps.add(new TutorialStep("Close the window with X."));
        steps.add(new TutorialStep("Tap the diary to read Tesla's story."));
        steps.add(new TutorialStep("Unlock chapters with coins and levels. Close the diary with X."));
        steps.add(new TutorialStep("Tap the high score tab to go back."));
        steps.add(new TutorialStep("Tap PLAY."));
        steps.add(new TutorialStep("Drag the slider to steer Tesla along the current."));
        steps.add(new TutorialStep("Collect gems and keep clear of cogs and barricades."));
    }

    public static int getCurrentStep() {
        return currentStep;
    }

    public static void finishStep() {
        // Has no upper limit: after the last step, index 10, the counter reaches 11 and getStep
        // returns null.
        currentStep++;
    }

    /**
     * The step with that number, or null when there is none.
     */
    public static TutorialStep getStep(int number) {
        return number >= 0 && number < steps.size ? steps.get(number) : null;
    }
}
