/*
 * Turns a Kotlin Result or a map entry into a reply, based on the index given at construction.
 * Index 0 and 1 answer a Pigeon camera channel, and any other index tests an entry's key against
 * the stored reply value.
 */
package app.camera.handlers

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.camerax.CameraPermissionsError
import io.flutter.plugins.camerax.PigeonApiCamera
import io.livekit.plugin.Visualizer

class CameraReplyFunction : (Any?) -> Any? {
	val index: Int
	val reply: Any?

	constructor(reply: Any?, index: Int) {
		this.reply = reply
		this.index = index
	}

	@Suppress("UNCHECKED_CAST")
	override fun invoke(argument: Any?): Any? {
		// Indexes 0 and 1 share their failure path, which sends PigeonApiCamera.wrapError. On
		// success, 0 sends a one-element list holding null, and 1 puts the value, cast to
		// CameraPermissionsError, in that list.
		when(this.index) {
			0 -> {
				val e = (argument as Result<*>).exceptionOrNull()
				val channelReply = this.reply as BasicMessageChannel.Reply<Any?>
				if (e != null) {
					channelReply.reply(PigeonApiCamera.wrapError(e))
				} else {
					channelReply.reply(listOf<Any?>(null))
				}
				return Unit
			}
			1 -> {
				val result = argument as Result<*>
				val e = result.exceptionOrNull()
				val channelReply = this.reply as BasicMessageChannel.Reply<Any?>
				if (e != null) {
					channelReply.reply(PigeonApiCamera.wrapError(e))
				} else {
					val value = result.getOrNull()
					channelReply.reply(listOf<Any?>(value as CameraPermissionsError?))
				}
				return Unit
			}
			else -> {
				// Here reply is read as a String and the result is a Boolean: true when the
				// entry's key equals it, so two nulls also match. The value cast still throws for
				// a non-Visualizer value.
				val entry = argument as Map.Entry<*, *>
				val key = entry.key as String?
				val value = entry.value as Visualizer?
				return key == this.reply as String?
			}
		}

	}
}
