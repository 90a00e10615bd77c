/*
 * Has no fields; a receiver gets no data beyond its type.
 */
package com.calvorix.teslagame.events;

public class AddPointsToChallengeEvent {
}
