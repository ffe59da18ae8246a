// Stand-in for com.google.android.exoplayer2.LoadControl (ExoPlayer r2.1): decides how much media
// to buffer.
package com.google.android.exoplayer2;

public interface LoadControl {
}
