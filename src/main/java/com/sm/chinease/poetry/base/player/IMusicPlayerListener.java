/*
 * Callbacks through which a music player reports playback progress and completion.
 */
package com.sm.chinease.poetry.base.player;

public interface IMusicPlayerListener {

    void onPlaying(int progress);

    void onCompleted();
}
