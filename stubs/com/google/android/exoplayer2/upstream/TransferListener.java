// Stand-in for com.google.android.exoplayer2.upstream.TransferListener (ExoPlayer r2.1): told about
// data transfers of a source of type S.
package com.google.android.exoplayer2.upstream;

public interface TransferListener<S> {
}
