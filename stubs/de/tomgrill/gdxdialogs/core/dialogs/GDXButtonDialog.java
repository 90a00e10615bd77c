/*
 * Keeps message, buttons and cancelable only for show() to log; the click listener is dropped, so
 * no click is reported.
 */
package de.tomgrill.gdxdialogs.core.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import de.tomgrill.gdxdialogs.core.listener.ButtonClickListener;

/**
 * Stand-in for gdx-dialogs' button dialog: show() logs the message and the buttons.
 */
public class GDXButtonDialog {

    private CharSequence message = "";
    private Array<CharSequence> buttons = new Array<CharSequence>();
    private boolean cancelable;

    public GDXButtonDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public GDXButtonDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public GDXButtonDialog setClickListener(ButtonClickListener clickListener) {
        return this;
    }

    public GDXButtonDialog addButton(CharSequence label) {
        buttons.add(label);
        return this;
    }

    public GDXButtonDialog build() {
        return this;
    }

    public GDXButtonDialog show() {
        Gdx.app.log("GDXButtonDialog", message + " " + buttons + (cancelable ? " (cancelable)" : ""));
        return this;
    }
}
