// Stand-in for com.google.android.exoplayer2.trackselection.TrackSelector (ExoPlayer r2.1): picks
// the tracks a player renders.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
