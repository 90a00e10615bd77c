/*
 * Empty marker type that holds no state and carries no data.
 */
package com.calvorix.teslagame.events;

public class CutSceneFinishEvent {
}
