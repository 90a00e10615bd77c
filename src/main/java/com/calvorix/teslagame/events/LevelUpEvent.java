/*
 * Marker event with no fields; its type alone is the signal.
 */
package com.calvorix.teslagame.events;

public class LevelUpEvent {
}
