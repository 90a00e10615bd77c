/*
 * Callback the game calls when its home button is clicked.
 */
package com.calvorix.teslagame.interfaces;

public interface HomeButtonInterface {

    void homeButtonClicked();
}
