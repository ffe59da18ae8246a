// Stand-in for com.google.android.exoplayer2.source.ExtractorMediaSource (ExoPlayer r2.1): media
// read from one uri through the given data source and extractors.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {
    private final Uri uri;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        // Only the uri is kept; the rest are ignored.
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public interface EventListener {
        void onLoadError(java.io.IOException error);
    }
}
