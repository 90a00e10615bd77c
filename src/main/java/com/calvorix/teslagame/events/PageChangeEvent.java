/*
 * Holds one page number, set once in the constructor with no range check.
 */
package com.calvorix.teslagame.events;

public class PageChangeEvent {
    private int currentPage;

    public PageChangeEvent(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
