/*
 * Packs a target, a payload and an extra argument into a Runnable so one call can be posted now
 * and run later, with kind choosing which of three calls run makes. Kind 0 forwards a video input
 * format change to a renderer listener. Kind 1 passes the target, a map and a completion source to
 * FlutterFirebaseAnalyticsPlugin.b. Any other value sends a page-commit-visible message over a
 * Flutter message channel. Each branch casts the fields to the types it expects, so a mismatched
 * combination fails with ClassCastException only when run executes.
 */
package app.video

import app.bridge3.FunctionCallbackAdapter
import app.camera.handlers.ResultHandler
import android.webkit.WebView
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.uxcam.video.screen.codec.codecs.h264.io.model.ScalingMatrix
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientImpl

// Runs one of several deferred callbacks, selected by [kind].
class CallbackRunner(
        val target: Any?,
        val kind: Int,
        val payload: Any?,
        val extra: Any?,
) : Runnable {
        override fun run() {
                when (kind) {
                        0 -> {
                                val dispatcher = target as ScalingMatrix
                                (dispatcher.b as VideoRendererEventListener).onVideoInputFormatChanged(
                                        payload as Format?,
                                        extra as DecoderReuseEvaluation?,
                                )
                        }

                        1 -> {
                                // The completion source is only handed on here; this branch never
                                // completes it.
                                val completionSource = extra as TaskCompletionSource<Void?>?
                                FlutterFirebaseAnalyticsPlugin.b(
                                        target as FlutterFirebaseAnalyticsPlugin?,
                                        payload as Map<String, Any?>?,
                                        completionSource,
                                )
                        }

                        else -> {
                                val callback = ResultHandler(6) as (Any?) -> Unit
                                val impl = target as WebViewClientImpl
                                val api = impl.a
                                val view = payload as WebView
                                val url = extra as String
                                // The message is a positional list of client, view and URL, so
                                // reordering it changes what each position carries.
                                val channelArgs = listOf(impl, view, url)
                                val registrar = api.a
                                val codec = registrar.getCodec()
                                val channel = BasicMessageChannel(registrar.a, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageCommitVisible", codec, null)
                                // The reply from the channel goes through FunctionCallbackAdapter
                                // to the ResultHandler callback.
                                channel.send(channelArgs, FunctionCallbackAdapter(callback))
                        }
                }
        }
}
