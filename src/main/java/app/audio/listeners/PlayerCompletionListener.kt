/*
 * Reacts to a MediaPlayer finishing playback by stopping the wrapped player unless its mode is
 * loop, then reporting completion.
 */
package app.audio.listeners

import android.media.MediaPlayer
import java.util.HashMap
import xyz.luan.audioplayers.ReleaseMode
import xyz.luan.audioplayers.player.WrappedPlayer

class PlayerCompletionListener(private val player: WrappedPlayer) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        // A looping player is not stopped when playback completes
        if (player.j != ReleaseMode.LOOP) {
            player.stop()
        }
        // Sent in both cases, with an empty argument map.
        player.b.success("audio.onComplete", HashMap<String, Any?>())
    }
}
