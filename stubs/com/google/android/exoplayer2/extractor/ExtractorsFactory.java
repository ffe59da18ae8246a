// Stand-in for com.google.android.exoplayer2.extractor.ExtractorsFactory (ExoPlayer r2.1): makes
// the container extractors.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
