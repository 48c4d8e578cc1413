/*
 * Lets one class serve many unrelated listener, handler, resolver and video sink interfaces, with
 * the kind fixed at construction choosing what invoke, reply and onMessage do with target. Each
 * onMessage branch casts target and the incoming argument list, runs one platform call, and
 * answers with a one-element list on success or the wrapped error list on failure. reply decodes
 * the answer to a message this side sent, into the googlemaps VoidResult under kind 10 or into a
 * callback held in target. attachCompleter, onFailure and onFrame ignore kind and pass target
 * straight to a helper.
 */
package app.bridge3

import android.app.Activity
import android.hardware.camera2.CameraCharacteristics
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.CameraSelector
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.credentials.playservices.HiddenActivity
import androidx.media3.common.FileTypes
import androidx.media3.common.Player
import androidx.media3.common.text.Cue
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData

import com.google.android.exoplayer2.MediaMetadata
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzafm
import com.google.android.gms.tasks.OnFailureListener
import com.uxcam.internals.gm

import dev.fluttercommunity.plus.wakelock.NoActivityException
import dev.fluttercommunity.plus.wakelock.WakelockPlusPlugin

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.camerax.DeviceOrientationManager
import io.flutter.plugins.camerax.LiveDataProxyApi
import io.flutter.plugins.camerax.PigeonApiCamera
import io.flutter.plugins.camerax.PigeonApiPreview
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthPlugin
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.googlemaps.Messages.FlutterError
import io.flutter.plugins.sharedpreferences.LegacySharedPreferencesPlugin
import io.flutter.plugins.sharedpreferences.Messages
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi
import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions
import io.flutter.plugins.videoplayer.VideoPlayer
import io.flutter.plugins.videoplayer.VideoPlayerPlugin
import io.flutter.plugins.webviewflutter.AndroidWebKitError
import io.flutter.plugins.webviewflutter.PigeonApiView

import java.io.IOException

import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import org.webrtc.VideoSource

import unnamed.IsEnabledMessage

// Shared adapter for many callbacks; [kind] selects which one runs on [target].
@Suppress("UNCHECKED_CAST")
class MessageDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) :
  OnFailureListener,
  ListenerSet.Event<Any>,
  BasicMessageChannel.MessageHandler<Any?>,
  CallbackToFutureAdapter.Resolver<Any?>,
  BasicMessageChannel.Reply<Any?>,
  VideoSink,
  com.google.android.exoplayer2.util.ListenerSet.Event<Any> {

  /**
   * Only mediaLoadData is kept, as target under kind 2, so invoke later copies its dataType onto
   * the MediaMetricsListener; the other arguments are dropped.
   */
  constructor(
    eventTime: AnalyticsListener.EventTime?,
    loadEventInfo: LoadEventInfo?,
    mediaLoadData: MediaLoadData?,
    error: IOException?,
    wasCanceled: Boolean
  ) : this(mediaLoadData, 2)

  // Told how the kind 10 reply went.
  private var result: io.flutter.plugins.googlemaps.Messages.VoidResult? = null

  /**
   * The string becomes target under kind 10, where reply uses it as the channel name in the
   * connection error.
   */
  constructor(result: io.flutter.plugins.googlemaps.Messages.VoidResult?, target: String?) : this(target, 10) {
    // Set after delegation because the primary constructor has no slot for it; every other
    // constructor leaves it null.
    this.result = result
  }

  override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
    // Returns whatever Camera2CameraControl.g gives back, which becomes the resolver's tag.
    return Camera2CameraControl.g(target as Camera2CameraControl, completer)
  }

  override fun invoke(listener: Any) {
    // Kinds 1 and 2 cast to media3 types; every other kind casts the listener to the exoplayer2
    // Player.Listener and target to MediaMetadata.
    when (kind) {
      1 -> (listener as Player.Listener).onCues(target as List<Cue>)
      2 -> {
        val metricsListener = listener as MediaMetricsListener
        metricsListener.v = (target as MediaLoadData).dataType
      }
      else -> (listener as com.google.android.exoplayer2.Player.Listener).onMediaMetadataChanged(target as MediaMetadata)
    }
  }

  override fun onFailure(exception: Exception) {
    HiddenActivity.d(target as HiddenActivity, exception)
  }

  override fun onFrame(frame: VideoFrame) {
    VideoSource.b(target as VideoSource, frame)
  }

  override fun reply(reply: Any?) {
    // Every kind except 10 reaches the else branch, which expects target to be a callback taking
    // Result<Unit>.
    when (kind) {
      10 -> {
        if (reply is List<*>) {
          // A reply longer than one element is an error of code, message and details; a
          // three-element list becomes a FlutterError, while a one-element list means success.
          if (reply.size > 1) {
            result!!.error(FlutterError(reply[0] as String?, reply[1] as String?, reply[2]))
          } else {
            result!!.success()
          }
        } else {
          // A non-list reply is treated as a connection failure; target holds the channel name
          // used in that error.
          result!!.error(io.flutter.plugins.googlemaps.Messages.createConnectionError(target as String?))
        }
      }
      else -> {
        val callback = target as (Result<Unit>) -> Unit
        if (reply is List<*>) {
          if (reply.size > 1) {
            callback(Result.failure(AndroidWebKitError(reply[0] as String, reply[1] as String, reply[2] as String?)))
          } else {
            callback(Result.success(Unit))
          }
        } else {
          // The connection error here always names the onPageStarted channel, whatever message the
          // callback belongs to.
          callback(Result.failure(PigeonApiView.createConnectionError("dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageStarted")))
        }
      }
    }
  }

  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    when (kind) {
      3 -> {
        val plugin = target as WakelockPlusPlugin
        val wrapped: List<Any?> = try {
          // A missing wakelock or activity throws, and the catch turns it into the wrapped error
          // reply rather than failing the channel.
          val wakelock = plugin.a!!
          val activity: Activity = wakelock.a ?: throw NoActivityException()
          // Masks the window flags with FLAG_KEEP_SCREEN_ON: with that bit set the AND is nonzero
          // and enabled is true; with it clear the result is 0 and false.
          listOf(IsEnabledMessage((activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0))
        } catch (e: Throwable) {
          gm.`_access$wrapError`(e)
        }
        reply.reply(wrapped)
      }
      4 -> {
        val api = target as PigeonApiPreview
        val args = message as List<Any?>
        // args[0] is the instance id Dart chose; it is passed with the SENSOR_ORIENTATION key to
        // api.a.c.addDartCreatedInstance.
        val pigeon_instanceArg = args[0] as Long
        val wrapped: List<Any?> = try {
          api.a.c.addDartCreatedInstance(pigeon_instanceArg, CameraCharacteristics.SENSOR_ORIENTATION)
          listOf(null)
        } catch (exception: Throwable) {
          PigeonApiCamera.wrapError(exception)
        }
        reply.reply(wrapped)
      }
      5 -> {
        val api = target as PigeonApiPreview
        val args = message as List<Any?>
        val pigeon_instanceArg = args[0] as Long
        val wrapped: List<Any?> = try {
          // Same as kind 4, but the id is registered against the DEFAULT_BACK_CAMERA selector.
          api.a.c.addDartCreatedInstance(pigeon_instanceArg, CameraSelector.DEFAULT_BACK_CAMERA)
          listOf(null)
        } catch (exception: Throwable) {
          PigeonApiCamera.wrapError(exception)
        }
        reply.reply(wrapped)
      }
      6 -> {
        val args = message as List<Any?>
        val pigeon_instanceArg = args[0] as DeviceOrientationManager
        val wrapped: List<Any?> = try {
          // Replies with the orientation's toString text rather than the object itself.
          listOf(pigeon_instanceArg.getUIOrientation().toString())
        } catch (exception: Throwable) {
          PigeonApiCamera.wrapError(exception)
        }
        reply.reply(wrapped)
      }
      7 -> {
        val api = target as LiveDataProxyApi
        val args = message as List<Any?>
        val pigeon_instanceArg = args[0] as LiveDataProxyApi.LiveDataWrapper
        val wrapped: List<Any?> = try {
          val registrar = api.a
          // Without a lifecycle owner no observers can be removed, so the call fails with an
          // IllegalStateException that the catch wraps into the reply.
          if (registrar.getLifecycleOwner() == null) {
            throw IllegalStateException("LifecycleOwner must be set to remove LiveData observers.")
          }
          pigeon_instanceArg.a.removeObservers(registrar.getLifecycleOwner()!!)
          listOf(null)
        } catch (exception: Throwable) {
          PigeonApiCamera.wrapError(exception)
        }
        reply.reply(wrapped)
      }
      8 -> {
        val wrapped = ArrayList<Any?>()
        val args = message as ArrayList<Any?>
        val app = args[0] as GeneratedAndroidFirebaseAuth.AuthPigeonFirebaseApp?
        val host = args[1] as String?
        val portArg = args[2] as Number?
        val port: Long? = portArg?.toLong()
        try {
          val authInstance = FlutterFirebaseAuthPlugin.getAuthFromPigeon(app)
          val portNumber = port!!.toInt()
          Preconditions.checkNotEmpty(host)
          // Accepts 0 to 65535 inclusive: port 8080 passes, while 70000 fails the check and is
          // sent back as a wrapped error.
          Preconditions.checkArgument(portNumber in 0..65535, "Port number must be in the range 0-65535")
          zzafm.zza(authInstance.a, host, portNumber)
          // Success is reported only after zzafm.zza returns; only Exception is caught here, so an
          // Error escapes instead of becoming a reply.
          wrapped.add(0, null)
          reply.reply(wrapped)
        } catch (exception: Exception) {
          reply.reply(GeneratedAndroidFirebaseAuth.wrapError(exception))
        }
      }
      11 -> {
        val plugin = target as LegacySharedPreferencesPlugin
        var wrapped: ArrayList<Any?> = ArrayList()
        val args = message as ArrayList<Any?>
        val pigeon_keyArg = args[0] as String?
        val pigeon_valueArg = args[1] as Long?
        try {
          // Replies with the Boolean from commit; a null value fails at !! and is sent back as a
          // wrapped error.
          wrapped.add(0, plugin.a.edit().putLong(pigeon_keyArg, pigeon_valueArg!!).commit())
        } catch (exception: Throwable) {
          wrapped = Messages.wrapError(exception)
        }
        reply.reply(wrapped)
      }
      12 -> {
        val api = target as SharedPreferencesAsyncApi
        val args = message as List<Any?>
        val pigeon_prefixesArg = args[0] as List<String>?
        val pigeon_optionsArg = args[1] as SharedPreferencesPigeonOptions
        val wrapped: List<Any?> = try {
          listOf(api.getKeys(pigeon_prefixesArg, pigeon_optionsArg))
        } catch (error: Throwable) {
          FileTypes.`_access$wrapError`(error)
        }
        reply.reply(wrapped)
      }
      13 -> {
        val plugin = target as VideoPlayerPlugin
        var wrapped: ArrayList<Any?> = ArrayList()
        var index = 0
        try {
          // Disposes every stored player before clearing the collection; if one dispose throws,
          // clear is skipped and the players after it stay in place.
          while (index < plugin.a.size()) {
            (plugin.a.valueAt(index) as VideoPlayer).dispose()
            index++
          }
          plugin.a.clear()
          wrapped.add(0, null)
        } catch (exception: Throwable) {
          wrapped = io.flutter.plugins.videoplayer.Messages.wrapError(exception)
        }
        reply.reply(wrapped)
      }
      14 -> {
        val args = message as List<Any?>
        val pigeon_instanceArg = args[0] as WebSettings
        val pigeon_requireArg = args[1] as Boolean
        val wrapped: List<Any?> = try {
          // Forwards the Dart flag directly to the WebSettings instance sent as args[0].
          pigeon_instanceArg.setMediaPlaybackRequiresUserGesture(pigeon_requireArg)
          listOf(null)
        } catch (exception: Throwable) {
          PigeonApiView.wrapError(exception)
        }
        reply.reply(wrapped)
      }
      else -> {
        val args = message as List<Any?>
        val pigeon_instanceArg = args[0] as WebView
        val wrapped: List<Any?> = try {
          // Any kind without its own branch ends here, treating args[0] as a WebView and going
          // back one page in its history.
          pigeon_instanceArg.goBack()
          listOf(null)
        } catch (exception: Throwable) {
          PigeonApiView.wrapError(exception)
        }
        reply.reply(wrapped)
      }
    }
  }
}
