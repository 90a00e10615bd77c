/*
 * Stateless marker event; it carries nothing beyond its own type.
 */
package com.calvorix.teslagame.events;

public class PauseGameEvent {
}
