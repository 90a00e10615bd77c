/*
 * Carries a single Constants.STATE_NAME value, set by the constructor and returned unchanged by
 * getStateName.
 */
package com.calvorix.teslagame.events.dialogs;

import com.calvorix.teslagame.Constants;

public class CancelDialogEvent {
    Constants.STATE_NAME stateName;

    public CancelDialogEvent(Constants.STATE_NAME stateName) {
        this.stateName = stateName;
    }

    public Constants.STATE_NAME getStateName() {
        return stateName;
    }
}
