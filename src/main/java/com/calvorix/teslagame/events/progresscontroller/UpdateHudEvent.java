/*
 * Pairs a float addBooks amount with an int coinsCount; both are set only by the constructor.
 */
package com.calvorix.teslagame.events.progresscontroller;

public class UpdateHudEvent {

    private float addBooks;
    private int coinsCount;

    public UpdateHudEvent(float addBooks, int coinsCount) {
        this.addBooks = addBooks;
        this.coinsCount = coinsCount;
    }

    public float getAddBooks() {
        return addBooks;
    }

    public int getCoinsCount() {
        return coinsCount;
    }
}
