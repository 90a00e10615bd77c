/*
 * Marker class with no members, used purely by its type.
 */
package com.calvorix.teslagame.events;

public class ReturnToGameEvent {
}
