// Stand-in for com.google.android.exoplayer2.ui.SimpleExoPlayerView (ExoPlayer r2.1): the view a
// player renders into; here an empty frame that holds its player.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public final class SimpleExoPlayerView extends FrameLayout {
    private SimpleExoPlayer player;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayer(SimpleExoPlayer player) {
        // Only stores the player; nothing is attached.
        this.player = player;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }
}
