/*
 * Has no fields and takes no arguments; only the event's type conveys anything.
 */
package com.calvorix.teslagame.events.dialogs;

public class ShowSettingsDialogEvent {

    public ShowSettingsDialogEvent() {
    }
}
