// Stand-in for com.google.android.exoplayer2.source.MediaSource (ExoPlayer r2.1): media a player
// can prepare.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
