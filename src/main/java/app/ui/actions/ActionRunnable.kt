/*
 * Runs one of nine unrelated actions picked by kind, with first and second cast to the types that
 * action expects. The actions re-enable camera buttons, pass video-processing and audio errors or
 * events on, complete TaskCompletionSource objects from Firebase calls, and publish a Facebook
 * install event once per app id. Arguments that don't match the kind fail with ClassCastException
 * when run. The branches that call Tasks.await block until their task ends, so they must run off
 * the main thread.
 */
package app.ui.actions

import android.content.Context
import android.view.View
import androidx.camera.core.impl.ConstantObservable
import androidx.camera.core.impl.Observable
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.effect.MultipleInputVideoGraph
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import br.com.dalterio.facesdk.ui.fragment.FaceCameraFragment
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.internal.AppEventsLoggerUtility
import com.facebook.internal.AttributionIdentifiers
import com.facebook.internal.Logger
import com.facebook.internal.Validate
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.internal.zzbn
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.h_2
import com.uxcam.internals.gk
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import java.util.Objects
import org.json.JSONException
import org.json.JSONObject

class ActionRunnable(private val kind: Int, private val first: Any?, private val second: Any?): Runnable {

    override fun run() {

        when (this.kind) {

            0 -> {
                var clickedView: View = first as View;
                var cameraFragment: FaceCameraFragment = second as FaceCameraFragment;

                // Re-enables the clicked view and the back, switch-camera and capture buttons.
                clickedView.setEnabled(true);
                cameraFragment.btnBack.setEnabled(true);
                cameraFragment.btnCapture.setEnabled(true);
                cameraFragment.btnSwitchCamera.setEnabled(true);
            }

            1 -> {
                var graph: MultipleInputVideoGraph = first as MultipleInputVideoGraph;
                var error: VideoFrameProcessingException? = second as VideoFrameProcessingException?;

                // A non-null error is passed on as it is; only a null one goes through
                // VideoFrameProcessingException.from.
                var exception: VideoFrameProcessingException = error ?: VideoFrameProcessingException.from(error);
                graph.e.onError(exception)
            }

            2 -> {
                var listenerHolder: zzbn = first as zzbn;
                // The holder's b must be a media3 AudioRendererEventListener, or the cast below
                // throws.
                var audioTrackConfig: AudioSink.AudioTrackConfig = second as AudioSink.AudioTrackConfig;

                (listenerHolder.b as AudioRendererEventListener).onAudioTrackReleased(audioTrackConfig)
            }

            3 -> {
                var taskCompletionSource: TaskCompletionSource<Long> = second as TaskCompletionSource<Long>;
                var flutterFirebaseAnalyticsPlugin: FlutterFirebaseAnalyticsPlugin = first as FlutterFirebaseAnalyticsPlugin;

                // Any exception from waiting on the session id is set on the TaskCompletionSource
                // instead of escaping run.
                try {
                    val sessionId = Tasks.await(flutterFirebaseAnalyticsPlugin.a.getSessionId())
                    taskCompletionSource.setResult(sessionId);
                } catch (e: Exception) {
                    taskCompletionSource.setException(e);
                }

            }

            4 -> {
                var context: Context = first as Context;
                var appId: String = second as String;
                // The whole publish is skipped while CrashShieldHandler reports FacebookSdk as
                // crashing; throwables that are not Exceptions are handed to it at the end.
                val facebookSdk = FacebookSdk

                // Publishes the install event once per app id and remembers when it was sent
                if (!CrashShieldHandler.isObjectCrashing(facebookSdk)) {
                    try {
                        val attributionIdentifiers: AttributionIdentifiers =
                            Validate.getAttributionIdentifiers(context)
                        val sharedPreferences =
                            context.getSharedPreferences("com.facebook.sdk.attributionTracking", Context.MODE_PRIVATE)
                        // With appId "123" the key is "123ping" in the attribution tracking
                        // preferences.
                        val pingKey = appId + "ping"
                        // 0 means no ping time has been stored for this app id yet, which is the
                        // only case in which the request below is sent.
                        val lastPing = sharedPreferences.getLong(pingKey, 0L)
                        var publishParams: JSONObject
                        try {
                            publishParams = AppEventsLoggerUtility.getJSONObjectForGraphAPICall(
                                AppEventsLoggerUtility.GraphAPIActivityType.MOBILE_INSTALL_EVENT,
                                attributionIdentifiers,
                                AppEventsLogger.getAnonymousAppDeviceGUID(context),
                                FacebookSdk.getLimitEventAndDataUsage(context),
                                context
                            )
                        } catch (e: JSONException) {
                            // A JSON failure is rethrown as FacebookException, which the outer
                            // catch for Exception then takes, ending this branch quietly.
                            throw FacebookException("An error occurred while publishing install.", e)
                        }
                        // The referrer field is added only when one is available.
                        val installReferrer = AppEventsLoggerImpl.Companion.getInstallReferrer()
                        if (installReferrer != null) {
                            publishParams.put(
                                "install_referrer",
                                installReferrer
                            )
                        }
                        // For appId "123" this posts to "123/activities" with no callback.
                        val publishUrl = String.format("%s/activities", appId)
                        val callback: GraphRequest.Callback? = null
                        val postRequest =
                            GraphRequest.Companion.newPostRequest(
                                null,
                                publishUrl,
                                publishParams,
                                callback
                            )
                        if (lastPing == 0L) {
                            // executeAndWait runs the request synchronously, so this blocks the
                            // calling thread.
                            val graphResponse = postRequest.executeAndWait()
                            // The timestamp is saved only when c is null; otherwise lastPing stays
                            // 0 and a later run sends the request again.
                            if (graphResponse.c == null) {
                                val editor = sharedPreferences.edit()
                                editor.putLong(pingKey, System.currentTimeMillis())
                                editor.apply()
                                Logger.Companion.log(
                                    LoggingBehavior.APP_EVENTS,
                                    "com.facebook.FacebookSdk",
                                    "MOBILE_APP_INSTALL has been logged"
                                )
                            }
                        }
                    } catch (e: Exception) {
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(facebookSdk, e)
                    }
                }
            }

            5 -> {
                var taskCompletionSource: TaskCompletionSource<Void> = second as TaskCompletionSource<Void>;
                var flutterFirebaseCorePlugin: FlutterFirebaseCorePlugin = first as FlutterFirebaseCorePlugin;

                FlutterFirebaseCorePlugin.b(flutterFirebaseCorePlugin, taskCompletionSource)
            }

            6 -> {
                var constantObservable: ConstantObservable<Any> = first as ConstantObservable<Any>;
                var observer: Observable.Observer<Any> = second as Observable.Observer<Any>;

                ConstantObservable.a(constantObservable, observer)
            }

            7 -> {
                var arguments: Map<String, Any> = first as Map<String, Any>;
                var taskCompletionSource: TaskCompletionSource<Void> = second as TaskCompletionSource<Void>;

                try {
                    val messaging = FirebaseMessaging.getInstance()
                    // A missing "topic" throws NullPointerException and a non-String value throws
                    // ClassCastException; both are caught below and set on the
                    // TaskCompletionSource.
                    val topic = Objects.requireNonNull(arguments["topic"]) as String
                    // Waits for the chained task to finish before reporting success with a null
                    // result.
                    Tasks.await(messaging.h.onSuccessTask(h_2(topic)))
                    taskCompletionSource.setResult(null)
                } catch (e: Exception) {
                    taskCompletionSource.setException(e);
                }
            }

            else -> {
                // Does the same as kind 2 but with the exoplayer2 listener type; holder.b must be
                // of that type for the cast to succeed.
                var holder: gk = first as gk;
                var codecError: Exception = second as Exception;

                (holder.b as com.google.android.exoplayer2.audio.AudioRendererEventListener).onAudioCodecError(codecError)
            }
        }

    }


}
