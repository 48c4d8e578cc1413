/*
 * Adapts one Kotlin callback to serve both as a Play services success listener and as a Flutter
 * message channel reply. Success results are forwarded unchanged. Channel replies are turned into
 * a Result first.
 */
package app.bridge3


import com.google.android.gms.tasks.OnSuccessListener

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.AndroidWebKitError
import io.flutter.plugins.webviewflutter.PigeonApiView

import kotlin.Result

class ReplyCallback(val callback: (Any?) -> Unit) : OnSuccessListener<Any?>, BasicMessageChannel.Reply<Any> {
    override fun onSuccess(result: Any?) {
        callback(result)
    }
    override fun reply(reply: Any?) {
        // A reply that is not a list becomes a connection error. A list longer than one element
        // carries the error fields at indices 0 to 2.
        if (reply !is List<*>) {
            callback(Result.failure<Unit>(PigeonApiView.createConnectionError("dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError")))
            return
        }
        if (reply.size > 1) {
            callback(Result.failure<Unit>(AndroidWebKitError(reply[0] as String, reply[1] as String, reply[2] as String?)))
        } else {
            callback(Result.success(Unit))
        }
    }
}
