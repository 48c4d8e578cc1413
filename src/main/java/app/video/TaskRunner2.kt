/*
 * Applies the same deferred Runnable pattern to nine branches: kinds 0 to 7 each have their own
 * case, and any other value falls into the view-indexing branch. The branches forward errors and
 * lifecycle events to media listeners, push a map to a Flutter event sink, attach a back-press
 * observer, delete a named FirebaseApp, set the messaging delivery-metric export flag, and send an
 * app-indexing request. In both Firebase branches, an exception thrown inside the try becomes a
 * failed TaskCompletionSource, so the waiting caller still gets an outcome. Fields are cast per
 * branch, so a type mismatch surfaces as ClassCastException inside run.
 */
package app.video

import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.effect.MultipleInputVideoGraph
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink.AudioTrackConfig
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.internal.zzbn
import com.google.firebase.messaging.FirebaseMessaging
import com.uxcam.internals.am
import com.uxcam.internals.jg
import com.uxcam.video.screen.codec.codecs.h264.io.model.ScalingMatrix
import io.flutter.plugin.common.EventChannel.EventSink
import java.util.HashMap

// Runs one of several deferred callbacks, selected by [kind].
class TaskRunner2(
        val kind: Int,
        val target: Any?,
        val payload: Any?,
) : Runnable {
        override fun run() {
                when (kind) {
                        0 -> {
                                val dispatcher = target as ScalingMatrix
                                (dispatcher.b as VideoRendererEventListener).onVideoCodecError(
                                        payload as Exception?,
                                )
                        }

                        1 -> {
                                val graph = target as MultipleInputVideoGraph
                                // The InterruptedException is wrapped with
                                // VideoFrameProcessingException.from before it reaches onError on
                                // the listener held in e.
                                graph.e.onError(VideoFrameProcessingException.from(payload as InterruptedException?))
                        }

                        2 -> {
                                val dispatcher = target as zzbn
                                (dispatcher.b as AudioRendererEventListener).onAudioTrackInitialized(
                                        payload as AudioTrackConfig?,
                                )
                        }

                        3 -> {
                                val eventSink = target as EventSink?
                                val event = payload as HashMap<*, *>?
                                if (eventSink != null) {
                                        eventSink.success(event)
                                } else {
                                        // With a null sink the event is dropped and only logged. A
                                        // null event is still formatted by %s, as the text null.
                                        Log.w(
                                                "ffmpeg-kit-flutter",
                                                String.format(
                                                        "ResultHandler can not send event %s on a null event sink.",
                                                        event,
                                                ),
                                        )
                                }
                        }

                        4 -> {
                                // Routes through ComponentActivity's access method so the
                                // back-invoker observer is attached for this activity and
                                // dispatcher.
                                ComponentActivity.`_access$addObserverForBackInvoker`(
                                        target as ComponentActivity,
                                        payload as OnBackPressedDispatcher,
                                )
                        }

                        5 -> {
                                val appName = target as String?
                                val deleteCompletionSource = payload as TaskCompletionSource<Void?>
                                try {
                                        // A null appName throws NullPointerException at the !!,
                                        // and a name with no registered app makes getInstance
                                        // throw IllegalStateException. The outer catch turns
                                        // either one into a failed task.
                                        val app = FirebaseApp.getInstance(appName!!)
                                        try {
                                                // An IllegalStateException from delete is swallowed,
                                                // so the task below still completes successfully.
                                                app.delete()
                                        } catch (e: IllegalStateException) {
                                                // ignored
                                        }
                                        deleteCompletionSource.setResult(null)
                                } catch (e: Exception) {
                                        deleteCompletionSource.setException(e)
                                }
                        }

                        6 -> {
                                val dispatcher = target as jg
                                (dispatcher.c as androidx.media3.exoplayer.video.VideoRendererEventListener).onVideoDecoderReleased(
                                        payload as String?,
                                )
                        }

                        7 -> {
                                val arguments = target as Map<String, Any?>?
                                val task = payload as TaskCompletionSource<Void?>
                                try {
                                        val firebaseMessaging = FirebaseMessaging.getInstance()
                                        // A null arguments map or a missing enabled key throws
                                        // NullPointerException here. A non-Boolean value throws
                                        // ClassCastException on the next line. Both fail the task
                                        // instead of setting the flag.
                                        val isMetricEnabled = arguments!!.get("enabled")!!
                                        firebaseMessaging.setDeliveryMetricsExportToBigQuery((isMetricEnabled as Boolean))
                                        task.setResult(null)
                                } catch (e: Exception) {
                                        task.setException(e)
                                }
                        }

                        else -> {
                                val textString = target as String?
                                val indexer = payload as ViewIndexer?
                                if (!CrashShieldHandler.isObjectCrashing(ViewIndexer::class.java)) {
                                        try {
                                                // These two !! statements exist only to throw on
                                                // null input. The catch below then hands the
                                                // throwable to CrashShieldHandler.
                                                textString!!
                                                indexer!!
                                                val textHash = Utility.md5hash(textString)
                                                val accessToken =
                                                        AccessToken.getCurrentAccessToken()
                                                // The request is sent only when the hash is null or
                                                // differs from the one held in indexer.d. For
                                                // example, if the same text arrives twice and d
                                                // matches its hash, the second run sends nothing.
                                                if (textHash == null || (textHash != indexer.d)) {
                                                        val appIndexingRequest =
                                                                am.buildAppIndexingRequest(
                                                                        textString,
                                                                        accessToken,
                                                                        FacebookSdk.getApplicationId(),
                                                                )
                                                        // The new hash is passed along with the request so
                                                        // processRequest receives the value that the next
                                                        // comparison can check against.
                                                        indexer.processRequest(
                                                                appIndexingRequest,
                                                                textHash,
                                                        )
                                                }
                                        } catch (e: Throwable) {
                                                // Any throwable in this branch, including the null
                                                // checks above, is reported to CrashShield under
                                                // ViewIndexer and never leaves run.
                                                CrashShieldHandler.handleThrowable(
                                                        ViewIndexer::class.java,
                                                        e,
                                                )
                                        }
                                }
                        }
                }
        }
}
