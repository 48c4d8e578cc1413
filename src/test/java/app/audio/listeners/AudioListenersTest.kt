/*
 * Tests listeners and callbacks built around a WrappedPlayer: completion, seek and prepare events,
 * a starter that starts only a playing player, and a result callback that either pauses the player
 * or answers a Flutter reply. The player's platform object records start and pause calls into
 * calls, so each test reads the effect from that list and from the player's fields.
 */
package app.audio.listeners

import android.media.MediaPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import xyz.luan.audioplayers.EventHandler
import xyz.luan.audioplayers.ReleaseMode
import xyz.luan.audioplayers.player.PlayerWrapper
import xyz.luan.audioplayers.player.WrappedPlayer

@RunWith(RobolectricTestRunner::class)
class AudioListenersTest {
    private val calls = mutableListOf<String>()
    private val platform = object : PlayerWrapper {
        override fun start() { calls += "start" }
        override fun pause() { calls += "pause" }
    }

    /**
     * Each player gets a new EventHandler, so its sent events belong to it alone, while the
     * platform and calls are shared within a test.
     */
    private fun player(playing: Boolean = true, mode: ReleaseMode? = null) =
        WrappedPlayer(EventHandler()).apply { n = playing; e = platform; j = mode }

    @Test
    fun playerEventsReachThePlayerAndItsEventHandler() {
        val mp = MediaPlayer()
        // With no release mode, completion clears n; with LOOP, n stays set.
        for ((mode, stopped) in listOf(null to true, ReleaseMode.LOOP to false)) {
            val p = player(mode = mode)
            PlayerCompletionListener(p).onCompletion(mp)
            assertEquals(stopped, !p.n)
            PlayerSeekListener(p).onSeekComplete(mp)
            // Both events reach the handler with empty payloads, completion first.
            assertEquals(listOf("audio.onComplete" to emptyMap<String, Any>(), "audio.onSeekComplete" to emptyMap()),
                p.b.sent.map { it.key to it.value })
        }
        val p = player()
        PlayerPreparedListener(p).onPrepared(mp)
        assertEquals(true, p.prepared)
    }

    @Test
    fun playbackStarterStartsOnlyAPlayingPlayer() {
        // A player that is not playing leaves calls empty and returns Unit.
        assertEquals(Unit, PlaybackStarter(player(playing = false)).invoke())
        assertEquals(emptyList<String>(), calls)
        PlaybackStarter(player()).invoke()
        assertEquals(listOf("start"), calls)
    }

    @Test
    fun resultCallbackPausesThePlayerOrAnswersTheReply() {
        val p = player()
        // invoke(true) pauses and leaves n true; invoke(false) does not pause again and clears n.
        PlayerResultCallback(p, 0).invoke(true)
        assertEquals(listOf("pause") to true, calls to p.n)
        PlayerResultCallback(p, 0).invoke(false)
        assertEquals(listOf("pause") to false, calls to p.n)

        val replies = mutableListOf<Any?>()
        // Kind 1 answers a Flutter channel reply: success gives [null], and failure gives the
        // exception's simple name, its toString and null.
        PlayerResultCallback(io.flutter.plugin.common.BasicMessageChannel.Reply<Any?> { replies += it }, 1).apply {
            invoke(Result.success(Unit))
            invoke(Result.failure<Unit>(IllegalStateException("gone")))
        }
        assertEquals(listOf(listOf(null), listOf("IllegalStateException", "java.lang.IllegalStateException: gone", null)), replies)
    }
}
