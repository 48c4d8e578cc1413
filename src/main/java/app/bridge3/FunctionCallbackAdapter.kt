/*
 * Adapts one Kotlin function to both a Tasks success listener and a Flutter message reply.
 * onSuccess forwards the value unchanged, while reply turns a Pigeon answer into a Result before
 * invoking the same function.
 */
package app.bridge3

import com.google.android.gms.tasks.OnSuccessListener
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.AndroidWebKitError
import io.flutter.plugins.webviewflutter.PigeonApiView

class FunctionCallbackAdapter : OnSuccessListener<Any?>, BasicMessageChannel.Reply<Any?> {
    val callback: (Any?) -> Unit

    constructor(callback: (Any?) -> Unit) {
        this.callback = callback
    }

    override fun onSuccess(result: Any?) {
        this.callback.invoke(result)
    }

    /**
     * A list of more than one element, laid out as [code, message, details], becomes an
     * AndroidWebKitError. A shorter list means success, and a non-list such as null becomes a
     * connection error.
     */
    override fun reply(reply: Any?) {
        if (reply is List<*>) {
            if (reply.size > 1) {
                val code = reply[0] as String
                val errorMessage = reply[1] as String
                val details = reply[2] as String?
                this.callback.invoke(Result.failure<Unit>(AndroidWebKitError(code, errorMessage, details)))
            } else {
                this.callback.invoke(Result.success(Unit))
            }
        } else {
            this.callback.invoke(Result.failure<Unit>(PigeonApiView.createConnectionError("dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageCommitVisible")))
        }
    }
}
