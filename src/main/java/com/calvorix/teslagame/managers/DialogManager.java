/*
 * Shows a native dialog with one message and one button through the gdx-dialogs extension. Each
 * call installs the dialog system and builds a new dialog, so no dialog is reused.
 */
package com.calvorix.teslagame.managers;

import de.tomgrill.gdxdialogs.core.GDXDialogsSystem;
import de.tomgrill.gdxdialogs.core.dialogs.GDXButtonDialog;
import de.tomgrill.gdxdialogs.core.listener.ButtonClickListener;

public class DialogManager {

    public static void showSingleButtonDialog(String message, String buttonText) {

        final GDXButtonDialog bDialog = GDXDialogsSystem.install().newDialog(GDXButtonDialog.class);
        // Being cancelable, the dialog can also be dismissed without pressing its button.
        bDialog.setCancelable(true);

        bDialog.setMessage(message);
        bDialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int button) {
            }
        });

        bDialog.addButton(buttonText);
        bDialog.build().show();
    }
}
