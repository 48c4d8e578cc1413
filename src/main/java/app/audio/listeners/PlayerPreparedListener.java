/*
 * Forwards MediaPlayer's prepared event to the wrapped player's onPrepared(). The MediaPlayer
 * argument is not passed along.
 */
package app.audio.listeners;

import android.media.MediaPlayer;

import xyz.luan.audioplayers.player.WrappedPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final WrappedPlayer player;

    public PlayerPreparedListener(WrappedPlayer wrappedPlayer) {
        this.player = wrappedPlayer;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        player.onPrepared();
    }
}
