/*
 * Empty event type with no data; only its class matters.
 */
package com.calvorix.teslagame.events;

public class ResetGameEvent {
}
