package app.camera.handlers

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.camerax.CameraPermissionsError
import io.flutter.plugins.camerax.PigeonApiCamera
import io.livekit.plugin.Visualizer

/**
 * Index 0 and 1 answer a pigeon reply from a Result. Any other index turns this into a predicate
 * over map entries.
 */
class CameraReplyFunction : (Any?) -> Any? {
	val index: Int
	val reply: Any?

	constructor(reply: Any?, index: Int) {
		this.reply = reply
		this.index = index
	}

	@Suppress("UNCHECKED_CAST")
	override fun invoke(p1: Any?): Any? {
		when(this.index) {
			0 -> {
				val e = (p1 as Result<*>).exceptionOrNull()
				val r = this.reply as BasicMessageChannel.Reply<Any?>
				if (e != null) {
					val replyError = PigeonApiCamera.wrapError(e)
					r.reply(replyError)
				} else {
					// A success without a value is still sent as a one-element list holding null.
					r.reply(listOf<Any?>(null))
				}
				return Unit
			}
			1 -> {
				val result = p1 as Result<*>
				val e = result.exceptionOrNull()
				val r = this.reply as BasicMessageChannel.Reply<Any?>
				if (e != null) {
					val replyError = PigeonApiCamera.wrapError(e)
					r.reply(replyError)
				} else {
					val value = result.getOrNull()
					r.reply(listOf<Any?>(value as CameraPermissionsError?))
				}
				return Unit
			}
			else -> {
				val entry = p1 as Map.Entry<*, *>
				val key = entry.key as String?
				val value = entry.value as Visualizer?
				return key == this.reply as String?
			}
		}

	}
}
