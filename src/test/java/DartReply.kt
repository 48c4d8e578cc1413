/*
 * Records the answer to one simulated Dart call: dartCall sends the call over the engine's
 * dartSide messenger and returns the DartReply at once, and its fields are set whenever the plugin
 * answers.
 */
import io.flutter.plugin.common.MethodChannel

/** What the Dart side got back from one method call. */
class DartReply : MethodChannel.Result {
    var value: Any? = null
    var errorCode: String? = null
    var errorMessage: String? = null
    var notImplemented = false
    /**
     * Counts every answer of any kind, so a test can check that exactly one arrived.
     */
    var answered = 0

    override fun success(result: Any?) {
        value = result
        answered++
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        this.errorCode = errorCode
        this.errorMessage = errorMessage
        answered++
    }

    override fun notImplemented() {
        notImplemented = true
        answered++
    }
}

/** The Dart side's call of [method] on [channel] of the activity's engine. */
fun io.flutter.embedding.android.FlutterActivity.dartCall(channel: String, method: String, arguments: Any? = null) =
    DartReply().also { MethodChannel(flutterEngine!!.dartExecutor.dartSide, channel).invokeMethod(method, arguments, it) }
