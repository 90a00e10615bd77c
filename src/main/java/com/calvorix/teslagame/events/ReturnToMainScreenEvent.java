/*
 * Carries no fields; receiving an instance is the entire message.
 */
package com.calvorix.teslagame.events;

public class ReturnToMainScreenEvent {
}
