package com.calvorix.teslagame.events.dialogs;

public class ShowSummaryDialogEvent {
    private long bookStatus;

    /**
     * The timeReduction argument is stored in bookStatus and read back through getTimeLeft.
     */
    public ShowSummaryDialogEvent(long timeReduction) {
        this.bookStatus = timeReduction;
    }

    public long getTimeLeft() {
        return bookStatus;
    }
}
