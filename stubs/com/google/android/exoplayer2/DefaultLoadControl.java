// Stand-in for com.google.android.exoplayer2.DefaultLoadControl (ExoPlayer r2.1): the default
// buffering policy.
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
}
