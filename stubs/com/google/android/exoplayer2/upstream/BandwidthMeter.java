// Stand-in for com.google.android.exoplayer2.upstream.BandwidthMeter (ExoPlayer r2.1): estimates
// the available bandwidth.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
