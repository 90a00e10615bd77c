/*
 * Carries a score and a popsElements count, both fixed at construction; the count is read through
 * getPops.
 */
package com.calvorix.teslagame.events.dialogs;

public class ShowScoreDialogEvent {
    private int score;
    private int popsElements;

    public ShowScoreDialogEvent(int score, int popsElements) {
        this.score = score;
        this.popsElements = popsElements;
    }

    public int getPops() {
        return popsElements;
    }

    public int getScore() {
        return score;
    }
}
