/*
 * Stores a branch number and three untyped slots, and on run() casts the slots to what the chosen
 * branch needs before forwarding them to a media event listener, Firebase Analytics, Firebase app
 * settings, a camera image-processor helper or a Flutter message channel. The constructor only
 * records values, so each kind must be paired with slots of matching types or the casts throw
 * ClassCastException. The two Firebase branches report their outcome through a
 * TaskCompletionSource rather than letting exceptions leave run().
 */
package app.bridge4

import app.bridge3.CallbackAdapter
import app.camera.handlers.ResultHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.camera.core.ImageProcessor
import androidx.camera.core.processing.InternalImageProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.webviewflutter.ProxyApiRegistrar
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi
import java.util.Objects

/**
 * Runs one of several deferred plugin tasks, selected by [kind].
 */
public class PluginTaskRunnable : Runnable {
  public val kind: Int

  public val target: Any?

  public val rhs: Any?

  public val extra: Any?

  public constructor(target: Any?, kind: Int, rhs: Any?, extra: Any?) {
    this.kind = kind
    this.target = target
    this.rhs = rhs
    this.extra = extra
  }

  override public fun run(): Unit {
    val extra = this.extra
    val rhs = this.rhs
    val target = this.target
    // Kinds 0 to 3 have their own branches; every other value falls through to the WebView request
    // branch.
    when (this.kind) {
      0 -> {
        // The window index and media period id come from the dispatcher, and extra is passed along
        // as the load data, which may be null.
        val dispatcher = target as MediaSourceEventListener.EventDispatcher
        val windowIndex: Int = dispatcher.windowIndex
        val data = extra as MediaLoadData?
        (rhs as MediaSourceEventListener).onDownstreamFormatChanged(windowIndex, dispatcher.mediaPeriodId, data)
      }
      1 -> {
        val map = rhs as Map<*, *>
        val source = extra as TaskCompletionSource<Any?>
        val plugin = target as FlutterFirebaseAnalyticsPlugin
        try {
          // requireNonNull makes a missing "name" key throw NullPointerException, which the catch
          // turns into a failed task; a missing "value" is passed on as null.
          val name = Objects.requireNonNull(map["name"]) as String
          val value = map["value"] as String?
          plugin.a.a.zzP(null, name, value, false)
          source.setResult(null)
        } catch (e: Exception) {
          source.setException(e)
        }
      }
      2 -> {
        val appName = target as String?
        val enabled = rhs as Boolean?
        val source = extra as TaskCompletionSource<Any?>
        // Any exception from the lookup or the setter fails the task instead of escaping run().
        try {
          FirebaseApp.getInstance(appName).setDataCollectionDefaultEnabled(enabled)
          source.setResult(null)
        } catch (e: Exception) {
          source.setException(e)
        }
      }
      3 -> InternalImageProcessor.b(
        target as InternalImageProcessor?,
        rhs as ImageProcessor.Request?,
        extra as CallbackToFutureAdapter.Completer<*>?
      )
      else -> {
        // The list is sent to the Dart side as client, view and request, in that order, and the
        // reply goes to this callback.
        val callback = ResultHandler(6) as (Any?) -> Unit
        val args = arrayOfNulls<Any>(3)
        val impl = target as WebViewClientProxyApi.WebViewClientImpl
        val api: WebViewClientProxyApi = impl.a
        args[0] = impl
        val view = rhs as WebView
        args[1] = view
        val request = extra as WebResourceRequest
        args[2] = request
        val registrar: ProxyApiRegistrar = api.a
        val codec: MessageCodec<Any?> = registrar.codec
        // A new channel is built for each call, on the registrar's messenger and codec, and
        // CallbackAdapter hands the reply to callback.
        BasicMessageChannel<Any?>(
          registrar.a,
          "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading",
          codec,
          null
        ).send(listOf(*args), CallbackAdapter(callback))
      }
    }
  }
}
