/*
 * Wraps one dialog request type; the no-argument constructor leaves it null, so getType callers
 * must handle null.
 */
package com.calvorix.teslagame.events;

import com.calvorix.teslagame.Constants;

public class DialogEventRequestEvent {
    Constants.DialogRequests type;

    public DialogEventRequestEvent() {
    }

    public DialogEventRequestEvent(Constants.DialogRequests type) {
        this.type = type;
    }

    public Constants.DialogRequests getType() {
        return type;
    }
}
