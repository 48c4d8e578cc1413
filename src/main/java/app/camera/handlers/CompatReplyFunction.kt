package app.camera.handlers

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.camerax.PigeonApiCamera
import io.flutter.plugins.camerax.ResultCompat
import java.util.ArrayList

/**
 * Kind 0 answers a pigeon reply, and kind 1 passes the Result to a callback as ResultCompat. Any
 * other kind appends each string to the target list.
 */
class CompatReplyFunction : (Any?) -> Any? {
	val target: Any?
	val kind: Int

	constructor(target: Any?, kind: Int) {
		this.target = target
		this.kind = kind
	}

	@Suppress("UNCHECKED_CAST")
	override fun invoke(p1: Any?): Any? {
		return when(this.kind) {
			0 -> {
				val exceptionOrNull = (p1 as Result<*>).exceptionOrNull()
				val r = this.target as BasicMessageChannel.Reply<Any?>
				if (exceptionOrNull != null) {
					val replyError = PigeonApiCamera.wrapError(exceptionOrNull)
					r.reply(replyError)
				} else {
					// A success is sent as a one-element list holding null.
					r.reply(listOf<Any?>(null))
				}
				Unit
			}
			1 -> {
				val result = ResultCompat(p1 as Result<Any?>)
				val callback = this.target as (ResultCompat<Any?>) -> Unit
				callback.invoke(result)
				Unit
			}
			else -> {
				val arrayList = this.target as ArrayList<String>
				val str = p1 as String
				arrayList.add(str)
				Unit
			}
		}
	}
}
