/*
 * Feeds a success value or a channel reply into one callback; reply turns the reply list into a
 * Result.
 */
package app.bridge3

import com.google.android.gms.tasks.OnSuccessListener

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.AndroidWebKitError
import io.flutter.plugins.webviewflutter.PigeonApiView

class CallbackAdapter(@JvmField val callback: (Any?) -> Unit) : OnSuccessListener<Any?>, BasicMessageChannel.Reply<Any?> {

  override fun onSuccess(result: Any?) {
    callback.invoke(result)
  }

  override fun reply(reply: Any?) {
    // A list longer than one holds code, message and details; any other list is success; a
    // non-list is a connection error.
    if (reply is List<*>) {
      if (reply.size > 1) {
        callback.invoke(Result.failure<Unit>(AndroidWebKitError(reply[0] as String, reply[1] as String, reply[2] as String?)))
      } else {
        callback.invoke(Result.success(Unit))
      }
    } else {
      callback.invoke(Result.failure<Unit>(PigeonApiView.createConnectionError("dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest")))
    }
  }
}
