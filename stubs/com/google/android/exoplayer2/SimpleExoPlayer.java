// Stand-in for com.google.android.exoplayer2.SimpleExoPlayer (ExoPlayer r2.1): decodes nothing; it
// keeps the prepared media source and the play-when-ready state so callers and tests can read them.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {
    private MediaSource mediaSource;
    private boolean playWhenReady;

    SimpleExoPlayer() {
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void prepare(MediaSource mediaSource) {
        // Only stores the source; the library starts loading it.
        this.mediaSource = mediaSource;
    }

    /**
     * The source given to the last prepare, or null before it and after release.
     */
    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public void release() {
        mediaSource = null;
        playWhenReady = false;
    }
}
