/*
 * Carries one level number, set at construction and read back through getLevel.
 */
package com.calvorix.teslagame.events.progresscontroller;

public class LevelChangedEvent {
    private int level;

    public LevelChangedEvent(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
