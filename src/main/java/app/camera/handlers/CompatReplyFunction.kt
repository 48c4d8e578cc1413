/*
 * Wraps three callbacks in one function object chosen by kind. Kind 0 sends a Result to a Pigeon
 * channel reply, kind 1 hands it to a stored callback as ResultCompat, and any other kind appends
 * the argument to a stored String list.
 */
package app.camera.handlers

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.camerax.PigeonApiCamera
import io.flutter.plugins.camerax.ResultCompat
import java.util.ArrayList

class CompatReplyFunction : (Any?) -> Any? {
	val target: Any?
	val kind: Int

	constructor(target: Any?, kind: Int) {
		this.target = target
		this.kind = kind
	}

	@Suppress("UNCHECKED_CAST")
	override fun invoke(argument: Any?): Any? {
		// Every branch yields Unit. If target does not match the type its kind expects, the cast
		// throws ClassCastException.
		return when(this.kind) {
			0 -> {
				val exceptionOrNull = (argument as Result<*>).exceptionOrNull()
				val channelReply = this.target as BasicMessageChannel.Reply<Any?>
				if (exceptionOrNull != null) {
					channelReply.reply(PigeonApiCamera.wrapError(exceptionOrNull))
				} else {
					channelReply.reply(listOf<Any?>(null))
				}
				Unit
			}
			1 -> {
				val result = ResultCompat(argument as Result<Any?>)
				val callback = this.target as (ResultCompat<Any?>) -> Unit
				callback.invoke(result)
				Unit
			}
			else -> {
				(this.target as ArrayList<String>).add(argument as String)
				Unit
			}
		}
	}
}
