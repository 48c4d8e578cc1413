/*
 * Fits two unrelated call sites into one Kotlin function type: the variant fixed at construction
 * decides how the untyped target and argument are cast and used. Both branches return Unit, so a
 * caller gets only the side effect, never a value.
 */
package app.audio.listeners

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.camerax.PigeonApiCamera

import xyz.luan.audioplayers.player.WrappedPlayer

/**
 * One callback class serving two targets: variant 0 expects a WrappedPlayer target and Boolean
 * argument, any other variant expects a Reply target and Result argument.
 */
class PlayerResultCallback(@JvmField val target: Any?, @JvmField val variant: Int) : (Any?) -> Any? {

    /**
     * The casts rely on the variant being paired with matching target and argument types; a
     * mismatch throws ClassCastException here.
     */
    override fun invoke(argument: Any?): Any? {
        // Only 0 selects the player branch; every other value, not just 1, falls to the reply
        // branch.
        when (variant) {
            0 -> {
                    // target is a WrappedPlayer; the argument tells whether to pause only the underlying player
                    val pauseWrapperOnly = argument as Boolean
                    val wrappedPlayer = this.target as WrappedPlayer
                    // True pauses only the wrapper in field e and skips WrappedPlayer.pause(); a
                    // missing wrapper makes it a no-op.
                    if (pauseWrapperOnly) {
                        wrappedPlayer.e?.pause()
                    } else {
                        wrappedPlayer.pause()
                    }
                    return Unit
                }
            else -> {
                    // target is a message channel reply receiving the result or the wrapped error
                    // A failed Result is wrapped before replying.
                    val exceptionOrNull = (argument as Result<*>).exceptionOrNull()
                    val reply = this.target as BasicMessageChannel.Reply<Any?>
                    if (exceptionOrNull != null) {
                        // wrapError turns the throwable into the channel's error form, so the
                        // receiving side sees a failure rather than a value.
                        reply.reply(PigeonApiCamera.wrapError(exceptionOrNull))
                    } else {
                        // Success replies with a list holding null, never the result value itself.
                        reply.reply(listOf(null))
                    }
                    return Unit
                }
        }
    }
}
