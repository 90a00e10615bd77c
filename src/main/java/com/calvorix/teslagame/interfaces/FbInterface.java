/*
 * Platform hook for sharing one text string from the game.
 */
package com.calvorix.teslagame.interfaces;

public interface FbInterface {

    void shareContent(String content);
}
