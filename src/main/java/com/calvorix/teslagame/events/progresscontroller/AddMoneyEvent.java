/*
 * Carries one int money amount; the field is package-private, so same-package code can change it.
 */
package com.calvorix.teslagame.events.progresscontroller;

public class AddMoneyEvent {
    int money;

    public AddMoneyEvent(int money) {
        this.money = money;
    }

    public int getMoney() {
        return money;
    }
}
