// Stand-in for com.google.android.exoplayer2.upstream.DataSource (ExoPlayer r2.1): a source of
// media bytes, made by a Factory.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
