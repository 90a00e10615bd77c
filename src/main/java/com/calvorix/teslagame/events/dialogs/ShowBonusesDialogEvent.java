/*
 * Wraps a list of Bonus objects; the constructor keeps the given reference, so getBonuses returns
 * that same list, not a copy.
 */
package com.calvorix.teslagame.events.dialogs;

import com.calvorix.teslagame.states.mainScreenState.Bonus;

import java.util.List;

public class ShowBonusesDialogEvent {
    private List<Bonus> bonuses;

    public ShowBonusesDialogEvent(List<Bonus> bonuses) {
        this.bonuses = bonuses;
    }

    public List<Bonus> getBonuses() {
        return bonuses;
    }
}
