/*
 * Receives MediaPlayer buffering progress for a wrapped player but does not pass the percentage
 * on.
 */
package app.audio.listeners;

import android.media.MediaPlayer;

import xyz.luan.audioplayers.player.WrappedPlayer;

public final class PlayerBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public final WrappedPlayer player;

    public PlayerBufferingListener(WrappedPlayer wrappedPlayer) {
        this.player = wrappedPlayer;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        // getClass() only makes a null player fail with NullPointerException, and percent is
        // ignored.
        player.getClass();
    }
}
