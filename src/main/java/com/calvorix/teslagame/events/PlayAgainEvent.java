/*
 * Field-less event, so an instance means the same as its class.
 */
package com.calvorix.teslagame.events;

public class PlayAgainEvent {
}
