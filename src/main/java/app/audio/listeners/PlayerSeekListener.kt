/*
 * Passes each finished seek on the MediaPlayer on as an "audio.onSeekComplete" event with an empty
 * argument map.
 */
package app.audio.listeners

import android.media.MediaPlayer
import java.util.HashMap
import xyz.luan.audioplayers.player.WrappedPlayer

class PlayerSeekListener(private val player: WrappedPlayer) : MediaPlayer.OnSeekCompleteListener {

    override fun onSeekComplete(mediaPlayer: MediaPlayer) {
        player.b.success("audio.onSeekComplete", HashMap<String, Any?>())
    }
}
