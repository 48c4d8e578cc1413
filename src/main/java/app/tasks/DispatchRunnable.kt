/*
 * Runs one of eleven small tasks picked by the integer kind, casting the untyped target and
 * payload to whatever types that branch needs. Kinds 0 through 9 each have their own branch, and
 * any other value, negative ones included, falls to the final Crashlytics branch. A kind paired
 * with arguments of other types fails with ClassCastException only when run is called, not at
 * construction. Kind 5 reads and writes static fields of AppEventQueue and is guarded by
 * CrashShieldHandler.
 */
package app.tasks

import android.view.Surface

import androidx.camera.core.CameraX
import androidx.camera.core.SurfaceRequest
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.util.Consumer
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.utils.futures.SettableFuture

import br.com.dalterio.dalterio_face_sdk.DalterioFaceSdkPlugin

import com.appsflyer.internal.AFj1uSDK
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.FlushReason
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.crypto.tink.BinaryKeysetReader
import com.google.firebase.auth.internal.zzbn
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.crashlytics.internal.settings.SettingsController
import com.google.firebase.events.Event
import com.google.firebase.events.EventHandler

import io.flutter.plugin.common.EventChannel
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin

import java.util.concurrent.TimeUnit

import com.uxcam.screenshot.helper.a_2

/** Runs one of several small tasks, chosen by [kind], on [target] and [payload]. */
class DispatchRunnable(val kind: Int, val target: Any?, val payload: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // None of the casts below is checked against kind, so a mismatched target or payload
        // throws inside run.
        when (this.kind) {
            0 -> {
                val foregroundRunnable = this.target as WorkForegroundRunnable
                val cancelled = foregroundRunnable.a.isCancelled
                val future = this.payload as SettableFuture<Any?>
                // When foregroundRunnable.a reports cancellation, the payload future is cancelled
                // with interruption allowed; otherwise setFuture makes it complete with whatever
                // getForegroundInfoAsync yields.
                if (!cancelled) {
                    future.setFuture(foregroundRunnable.d.getForegroundInfoAsync())
                } else {
                    future.cancel(true)
                }
            }
            1 -> {
                val sink: EventChannel.EventSink? = (this.target as DalterioFaceSdkPlugin).eventSink
                // With no sink set, the bytes are dropped silently; a null payload is passed on to
                // success as null.
                sink?.success(this.payload as ByteArray?)
            }
            2 -> {
                val reader = this.target as BinaryKeysetReader
                BinaryKeysetReader.b(this.payload as String)
                // The cast is nullable, so a null reader.b skips the call to a instead of
                // throwing.
                val helper = reader.b as a_2?
                helper?.a()
            }
            3 -> {
                val dispatcher = this.target as zzbn
                val counters = this.payload as DecoderCounters
                synchronized(counters) {}
                val listener = dispatcher.b as AudioRendererEventListener
                listener.onAudioDisabled(counters)
            }
            4 -> {
                val completion = this.payload as TaskCompletionSource<Any?>
                val plugin = this.target as FlutterFirebaseAnalyticsPlugin
                // Settles the completion with null when zzD returns, or with the caught Exception;
                // a Throwable that is not an Exception escapes run and leaves the completion
                // unset.
                try {
                    plugin.a.a.zzD()
                    completion.setResult(null)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            5 -> {
                val accessTokenAppId = this.target as AccessTokenAppIdPair
                val appEvent = this.payload as AppEvent
                // If CrashShieldHandler has flagged AppEventQueue, the event is dropped without
                // being queued.
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    try {
                        AppEventQueue.a.addEvent(accessTokenAppId, appEvent)
                        // Flush at once past 100 queued events, else schedule a delayed flush
                        if (AppEventsLoggerImpl.flushBehavior !=
                            AppEventsLogger.FlushBehavior.EXPLICIT_ONLY &&
                            AppEventQueue.a.getEventCount() > 100
                        ) {
                            AppEventQueue.flushAndWait(FlushReason.EVENT_THRESHOLD)
                        } else if (AppEventQueue.c == null) {
                            // This branch never replaces an existing c, so a second call finds it
                            // set and schedules nothing more. For example, with 50 queued events
                            // it schedules only if c is null; with 101 events and automatic
                            // flushing it flushes instead.
                            AppEventQueue.c =
                                AppEventQueue.b.schedule(AppEventQueue.d, 15L, TimeUnit.SECONDS)
                        }
                    } catch (e: Throwable) {
                        // Any Throwable from queuing, flushing or scheduling is handed to
                        // CrashShieldHandler rather than propagating out of run.
                        CrashShieldHandler.handleThrowable(AppEventQueue::class.java, e)
                    }
                }
            }
            6 -> {
                val cameraX = this.target as CameraX
                CameraX.b(this.payload as CallbackToFutureAdapter.Completer<Void>, cameraX)
            }
            7 -> SurfaceRequest.e(
                this.target as Consumer<SurfaceRequest.Result>,
                this.payload as Surface
            )
            // Only the entry's key is used as the handler; its value is ignored.
            8 -> ((this.target as Map.Entry<*, *>).key as EventHandler<Any?>)
                .handle(this.payload as Event<Any?>)
            9 -> AFj1uSDK.d(this.target as AFj1uSDK, this.payload as Runnable)
            else -> CrashlyticsCore.b(
                this.target as CrashlyticsCore,
                this.payload as SettingsController
            )
        }
    }
}
