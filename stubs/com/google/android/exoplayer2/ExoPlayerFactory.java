// Stand-in for com.google.android.exoplayer2.ExoPlayerFactory (ExoPlayer r2.1): builds the
// stand-in player.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector, LoadControl loadControl) {
        // All three arguments are ignored here, unlike ExoPlayer.
        return new SimpleExoPlayer();
    }
}
