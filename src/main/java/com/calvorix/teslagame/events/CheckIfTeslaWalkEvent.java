/*
 * Marker event with no fields, so its class is the whole message.
 */
package com.calvorix.teslagame.events;

public class CheckIfTeslaWalkEvent {
}
