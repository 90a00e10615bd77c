/*
 * Carries one long timeLeft value, set by the constructor and returned by getTimeLeft.
 */
package com.calvorix.teslagame.events.dialogs;

public class ShowSummaryDialogEvent {
    private long timeLeft;

    public ShowSummaryDialogEvent(long timeLeft) {
        this.timeLeft = timeLeft;
    }

    public long getTimeLeft() {
        return timeLeft;
    }
}
