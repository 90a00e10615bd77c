/*
 * Holds no data and takes no arguments; the class itself is the whole message.
 */
package com.calvorix.teslagame.events.dialogs;

public class ShowShareDialogEvent {

    public ShowShareDialogEvent() {

    }
}
