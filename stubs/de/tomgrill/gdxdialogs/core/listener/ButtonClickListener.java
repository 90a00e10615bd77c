package de.tomgrill.gdxdialogs.core.listener;

/**
 * Stand-in for gdx-dialogs' listener of a button dialog.
 */
public interface ButtonClickListener {

    void click(int button);
}
