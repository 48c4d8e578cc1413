/*
 * Runs one of three jobs chosen by taskType. Type 0 passes an "enabled" flag to the analytics
 * object under the Firebase plugin, then settles the TaskCompletionSource in arg2. Type 1 hands a
 * throwable and a message to a static method of AFd1iSDK. Any other type notifies Dart over a
 * Pigeon channel that a WebView is loading a URL.
 */
package app.tasks5

import app.bridge3.MessageDispatcher
import app.camera.handlers.ResultHandler
import android.webkit.WebView
import com.appsflyer.internal.AFd1iSDK
import com.google.android.gms.tasks.TaskCompletionSource
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi.WebViewClientImpl
import java.util.Objects

class ToggleTaskRunnable : Runnable {
	val target: Any?
	val arg1: Any?
	val arg2: Any?
	val taskType: Int

	constructor(target: Any?, taskType: Int, arg1: Any?, arg2: Any?) {
		this.target = target
		this.taskType = taskType
		this.arg1 = arg1
		this.arg2 = arg2
	}

	@Suppress("UNCHECKED_CAST")
	override fun run() {
		when (taskType) {
			0 -> {
				val params = arg1 as Map<String, Any>
				val completionSource = arg2 as TaskCompletionSource<Void>
				val flutterFirebaseAnalyticsPlugin = target as FlutterFirebaseAnalyticsPlugin
				try {
					// A missing or non-Boolean "enabled" throws inside the try, so the task fails
					// with that exception rather than staying incomplete.
					val enabled = Objects.requireNonNull(params["enabled"]) as Boolean
					flutterFirebaseAnalyticsPlugin.a.a.zzL(enabled)
					completionSource.setResult(null)
				} catch (e: Exception) {
					completionSource.setException(e)
				}
			}
			1 -> {
				// Both args are cast as nullable, so null passes through unchanged.
				AFd1iSDK.a(target as AFd1iSDK, arg1 as Throwable?, arg2 as String?)
			}
			else -> {
				val callback = ResultHandler(6)
				val clientImpl = target as WebViewClientImpl
				val webView = arg1 as WebView
				val url = arg2 as String
				val pigeonRegistrar = clientImpl.a.a
				// Same pattern as the page-start notification, but on the urlLoading channel name.
				// A new channel is created for each call, and the payload order is client, view,
				// url.
				val channel =
					BasicMessageChannel<Any?>(
						pigeonRegistrar.a,
						"dev.flutter.pigeon.webview_flutter_android.WebViewClient.urlLoading",
						pigeonRegistrar.codec, null
					)
				channel.send(
					listOf(clientImpl, webView, url),
					MessageDispatcher(callback, 16)
				)
			}
		}
	}
}
