// Stand-in for com.google.android.exoplayer2.trackselection.TrackSelection (ExoPlayer r2.1): a
// chosen set of tracks, made by a Factory.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
