/*
 * Holds separate sound and music flags, fixed at construction.
 */
package com.calvorix.teslagame.events;

public class TurnOnOfMusicEvent {
    private boolean sounds;
    private boolean music;

    /**
     * Argument order is sounds first, then music.
     */
    public TurnOnOfMusicEvent(boolean sounds,boolean music) {
        this.sounds = sounds;
        this.music = music;
    }

    public boolean isMusic() {
        return music;
    }

    public boolean isSounds() {
        return sounds;
    }
}
