/*
 * Carries no data; the type alone is what a receiver can act on.
 */
package com.calvorix.teslagame.events.dialogs;

public class PauseDialogEvent {

    public PauseDialogEvent() {

    }
}
