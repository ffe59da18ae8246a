/*
 * Plays one video from the "downloadUrl" argument with ExoPlayer and pauses it when a headset is
 * unplugged. The player is built and prepared in onViewCreated, started and paused by toggling
 * play-when-ready in onResume and onPause, and released in onDestroy. The headset receiver follows
 * a shorter cycle: a new one is registered in each onResume and unregistered in onStop, so it
 * listens from resume until stop.
 */
package com.velvotia.neo.main.media.video.exo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.main.media.ShowMediaActivity;

public class VideoPlayerFragment extends Fragment {
    /**
     * Replaced with a new instance on every onResume; onStop unregisters whichever one is current.
     */
    private VideoIntentReceiver mReceiver;
    private SimpleExoPlayerView simpleExoPlayerView;
    private SimpleExoPlayer player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_player, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        simpleExoPlayerView = view.findViewById(R.id.epView);

        TextUtil.setFonts(view);
        initializePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        mReceiver = new VideoIntentReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);

        if (getContext() != null) {
            // The host must be a ShowMediaActivity, since the context is cast to it without a
            // check to set the toolbar.
            getContext().registerReceiver(mReceiver, filter);
            ((ShowMediaActivity) getContext()).setToolbar();
        }

        // Resuming only flips play-when-ready; the player keeps its prepared source and position
        // from before the pause.
        if (player != null) {
            player.setPlayWhenReady(true);
            Log.d("videoPlayer", "too onResume true");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
            Log.d("videoPlayer", "too onPause false");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregisterReceiver throws when the receiver is not registered; that exception and any
        // other are ignored here.
        try {
            if (getContext() != null) {
                if (mReceiver != null) {
                    getContext().unregisterReceiver(mReceiver);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Must run after simpleExoPlayerView is found, since the player is attached to it here. The
     * track selector adapts video tracks from bandwidth estimates, and play-when-ready is set
     * before prepare so playback starts as soon as enough is buffered.
     */
    private void initializePlayer() {
        AdaptiveVideoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveVideoTrackSelection.Factory(new DefaultBandwidthMeter());
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(getContext(), trackSelector, new DefaultLoadControl());
        simpleExoPlayerView.setPlayer(player);
        player.setPlayWhenReady(true);

        // Reads the "downloadUrl" argument, under which ShowMediaActivity and GalleryFragment put
        // the video address.
        playVideo(getArguments().getString("downloadUrl"));
    }

    private void releasePlayer() {
        if (player != null)
            player.release();
    }

    /**
     * Builds a media source that fetches the URL through a default data source with an app user
     * agent and reads the container with the default extractors; prepare then starts loading it
     * into the player from initializePlayer, which must already exist.
     */
    private void playVideo(String url) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(), "Charechi"), new DefaultBandwidthMeter());
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(url),
                dataSourceFactory, extractorsFactory, null, null);
        player.prepare(mediaSource);
    }

    // pauses playback when the headset is unplugged
    private class VideoIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The last headset state, replayed on every registration, is not an unplug.
            if (action.equals(Intent.ACTION_HEADSET_PLUG) && !isInitialStickyBroadcast()) {
                // Per the headset broadcast, state 0 means unplugged and 1 plugged; a missing
                // extra gives -1, and only 0 pauses playback.
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                    case 0:
                        try {
                            player.setPlayWhenReady(false);
                            Log.d("videoPlayer", "too brodcast false");
                        } catch (Exception ignored) {
                        }
                        break;
                }
            }
        }
    }
}
