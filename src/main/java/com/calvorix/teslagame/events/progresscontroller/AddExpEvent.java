/*
 * Carries one int experience amount, fixed once by the constructor.
 */
package com.calvorix.teslagame.events.progresscontroller;

public class AddExpEvent {
    private int exp;

    public AddExpEvent(int exp) {
        this.exp = exp;
    }

    public int getExp() {
        return exp;
    }
}
