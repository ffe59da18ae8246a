/*
 * Turns the user's drags on a seek bar into seek calls on the media player, treating the bar's
 * progress as a percentage of the track's duration.
 */
package com.velvotia.neo.main.singleNews;

import android.media.MediaPlayer;
import android.widget.SeekBar;

class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    final private SingleNewsFragment fragment;
    final private MediaPlayer mediaPlayer;

    SeekBarProgressListener(SingleNewsFragment fragment, MediaPlayer mediaPlayer) {
        this.fragment = fragment;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek, so progress set from code does not seek the player back; for
        // example progress 50 on a 200000 ms track seeks to 100000 ms.
        if (fromUser)
            mediaPlayer.seekTo(progress * mediaPlayer.getDuration() / 100);
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) { }
    @Override public void onStopTrackingTouch(SeekBar seekBar) { }
}
