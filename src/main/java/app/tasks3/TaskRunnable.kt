/*
 * Defers one of three calls behind a Runnable whose untyped fields are cast in run according to
 * kind. Kind 0 forwards a method call and result to GalPlugin.a. Kind 1 sends a web view's
 * resource load over a Flutter BasicMessageChannel. Any other kind finishes a custom tab login by
 * exchanging the code and reporting the outcome to onComplete.
 */
package app.tasks3

import android.os.Bundle
import android.webkit.WebView
import app.bridge3.MessageDispatcher
import app.camera.handlers.ResultHandler
import com.facebook.FacebookException
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.webviewflutter.ProxyApiRegistrar
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientImpl
import studio.midoridesign.gal.GalPlugin

/** Runs one of several small tasks, chosen by [kind]. */
class TaskRunnable(
    @JvmField val receiver: Any?,
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                GalPlugin.a(first as MethodCall, second as MethodChannel.Result, receiver as GalPlugin)
                return
            }
            1 -> {
                // ResultHandler(6) is wrapped in a MessageDispatcher with 16 and passed as the
                // reply callback of send. The message is a positional list of the client, the web
                // view and the URL.
                val callback = ResultHandler(6)
                val webViewClientImpl = receiver as WebViewClientImpl
                val webViewClientProxyApi: WebViewClientProxyApi = webViewClientImpl.a
                val webView = first as WebView
                val url = second as String
                // The registrar supplies both the messenger, registrar.a, and the codec for the
                // channel, which is created anew on each run.
                val registrar: ProxyApiRegistrar = webViewClientProxyApi.a
                val codec: MessageCodec<Any?> = registrar.codec
                // Sends the onLoadResource event to the Dart side.
                BasicMessageChannel(
                    registrar.a,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onLoadResource",
                    codec,
                    null
                ).send(listOf(webViewClientImpl, webView, url), MessageDispatcher(callback, 16))
                return
            }
            else -> {
                val handler = receiver as CustomTabLoginMethodHandler
                val request = first as LoginClient.Request
                val bundle = second as Bundle
                // Success reports the bundle with a null error, and a FacebookException reports a
                // null bundle with the exception. Any other exception is not caught here and
                // leaves run.
                try {
                    handler.processCodeExchange(request, bundle)
                    handler.onComplete(request, bundle, null)
                } catch (e: FacebookException) {
                    handler.onComplete(request, null, e)
                }
                return
            }
        }
    }
}
