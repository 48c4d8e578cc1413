/*
 * Dispatches one of five jobs chosen by taskType, casting target and the two args for each branch.
 * Type 0 passes a "milliseconds" parameter to the analytics object under the Firebase plugin and
 * settles a TaskCompletionSource. Type 2 tells Dart over a Pigeon channel that a WebView page
 * started loading. Types 1, 3 and the rest forward their args to static helpers or a listener
 * reached through target.
 */
package app.tasks5

import app.bridge3.MessageDispatcher
import app.camera.handlers.ResultHandler
import android.graphics.Bitmap
import android.webkit.WebView
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.media3.common.Format
import androidx.media3.transformer.ImageAssetLoader
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.gms.tasks.TaskCompletionSource
import com.uxcam.internals.gk
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientImpl
import java.util.Objects

class BackgroundTaskRunnable(val target: Any?, val taskType: Int, val arg1: Any?, val arg2: Any?) : Runnable {

	@Suppress("UNCHECKED_CAST")
	override fun run() {
		when (taskType) {
			0 -> {
				val params = arg1 as Map<String, Any>
				val completionSource = arg2 as TaskCompletionSource<Void>
				val flutterFirebaseAnalyticsPlugin = target as FlutterFirebaseAnalyticsPlugin
				try {
					// A missing key throws NullPointerException and a non-Int value throws
					// ClassCastException. Both land in the catch, so the task fails instead of
					// staying pending.
					val milliseconds = Objects.requireNonNull(params["milliseconds"]) as Int
					flutterFirebaseAnalyticsPlugin.a.a.zzM(milliseconds.toLong())
					completionSource.setResult(null)
				} catch (e: Exception) {
					completionSource.setException(e)
				}
			}
			1 -> {
				val surfaceProcessor = target as DefaultSurfaceProcessor
				val deviceStateListener = arg1 as Runnable
				DefaultSurfaceProcessor.m(surfaceProcessor, deviceStateListener, arg2 as Runnable)
			}
			2 -> {
				val callback = ResultHandler(6)
				val clientImpl = target as WebViewClientImpl
				val webView = arg1 as WebView
				val url = arg2 as String
				val registrar = clientImpl.a.a
				// A fresh channel is built on each call from the registrar's messenger and codec,
				// with a null task queue.
				val channel = BasicMessageChannel<Any?>(
					registrar.a,
					"dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageStarted",
					registrar.codec,
					null
				)
				// The payload is client, view and url, in that order. The send does not wait, and
				// any reply goes to the MessageDispatcher.
				channel.send(listOf(clientImpl, webView, url), MessageDispatcher(callback, 16))
			}
			3 -> {
				val bitmap = arg1 as Bitmap
				val format = arg2 as Format
				ImageAssetLoader.b(target as ImageAssetLoader, bitmap, format)
			}
			else -> {
				// This branch takes every taskType other than 0 to 3.
				val dispatcher = target as gk
				(dispatcher.b as AudioRendererEventListener).onAudioInputFormatChanged(
					arg1 as com.google.android.exoplayer2.Format,
					arg2 as DecoderReuseEvaluation?
				)
			}
		}
	}
}
