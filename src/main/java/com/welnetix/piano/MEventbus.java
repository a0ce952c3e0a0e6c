/*
 * Holds one step number, fixed at construction, for delivery through EventBus.
 */
package com.welnetix.piano;

/**
 * The EventBus event that MusicActivity posts when its worker reaches a step; 21 ends the song.
 */
public class MEventbus {
    private int mtime;

    public MEventbus(int mtime)
    {
        this.mtime=mtime;
    }

    public int getmtime() {
        return mtime;
    }
}
