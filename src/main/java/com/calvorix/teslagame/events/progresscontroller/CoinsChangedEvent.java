/*
 * Carries one int coins value; its field is package-private rather than private.
 */
package com.calvorix.teslagame.events.progresscontroller;

public class CoinsChangedEvent {
    int coins;

    public CoinsChangedEvent(int coins) {
        this.coins = coins;
    }

    public int getCoins() {
        return coins;
    }
}
