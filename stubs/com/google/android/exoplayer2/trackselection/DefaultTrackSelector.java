// Stand-in for com.google.android.exoplayer2.trackselection.DefaultTrackSelector (ExoPlayer r2.1):
// the default track selector, using the given adaptive selection factory.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {

    /**
     * The factory is ignored.
     */
    public DefaultTrackSelector(TrackSelection.Factory adaptiveVideoTrackSelectionFactory) {
    }
}
