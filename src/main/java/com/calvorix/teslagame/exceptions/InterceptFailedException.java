/*
 * Checked exception carrying no message or cause; every caller must catch or declare it.
 */
package com.calvorix.teslagame.exceptions;

public class InterceptFailedException extends Exception {
    public InterceptFailedException() {
    }
}
