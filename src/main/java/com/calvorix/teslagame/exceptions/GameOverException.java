/*
 * Checked exception with no message or cause, so callers must declare or catch it.
 */
package com.calvorix.teslagame.exceptions;

public class GameOverException extends Exception {
    public GameOverException() {
    }
}
