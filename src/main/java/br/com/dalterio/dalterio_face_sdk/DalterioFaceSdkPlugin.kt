/*
 * Connects a Flutter app to a native face capture library through two channels: a method channel
 * that starts a capture and an event channel that streams the captured image back. A takeFace call
 * turns its config map into a capture config, starts the capture and replies true at once. The
 * image arrives later through the callback, which compresses it to bytes and posts them to the
 * event sink on the UI thread. The activity lifecycle callbacks keep the activity field current,
 * and onListen and onCancel keep the sink current, so an image is sent only while both are set.
 */
package br.com.dalterio.dalterio_face_sdk

import android.app.Activity
import android.graphics.Bitmap
import androidx.annotation.NonNull
import br.com.dalterio.facesdk.Face
import br.com.dalterio.facesdk.FaceCallback
import br.com.dalterio.facesdk.config.enums.FaceImageFormat
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.EventChannel.EventSink
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.io.ByteArrayOutputStream

/** DalterioFaceSdkPlugin */
class DalterioFaceSdkPlugin: FlutterPlugin, MethodCallHandler, ActivityAware,
  EventChannel.StreamHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var methodChannel : MethodChannel
  private lateinit var eventChannel : EventChannel
  /**
   * Null until Dart listens on the event channel and after it cancels, and a capture finishing
   * then is dropped.
   */
  internal var eventSink: EventSink? = null
  private var activity: Activity? = null
  override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    methodChannel = MethodChannel(flutterPluginBinding.getBinaryMessenger(), "dalterio_face_sdk/method_channel")
    methodChannel.setMethodCallHandler(this)
    eventChannel = EventChannel(flutterPluginBinding.getBinaryMessenger(), "dalterio_face_sdk/event_channel")
    eventChannel.setStreamHandler(this);
  }
  override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: Result) {
    val CALL_TAKE_FACE = "takeFace"
    if (call.method == CALL_TAKE_FACE) {
      try {
        val map = call.argument<Map<String, Any>>("config")
        // A missing config argument makes the !! throw, which the catch below reports as an
        // UNAVAILABLE error.
        val config = mapToFaceConfig(map!!, activity)
        val plugin = this
        val callback: FaceCallback = object : FaceCallback {
          override fun onFaceCapture(image: Bitmap) {
            val compressFormat: Bitmap.CompressFormat =
              if (config.imageFormat === FaceImageFormat.PNG) {
                Bitmap.CompressFormat.PNG
              } else {
                Bitmap.CompressFormat.JPEG
              }
            val byteArrayOutputStream = ByteArrayOutputStream()
            // PNG is lossless and ignores the quality value, so 100 only affects JPEG.
            image.compress(compressFormat, 100, byteArrayOutputStream)
            val byteArray = byteArrayOutputStream.toByteArray()
            // The bytes are already copied out, so the bitmap's pixel memory can be freed here,
            // and it must not be used afterwards.
            image.recycle()
            byteArrayOutputStream.close()
            // Flutter expects event sink calls on the platform main thread, so the send is posted
            // through the activity.
            plugin.activity?.runOnUiThread { plugin.eventSink?.success(byteArray) };
          }
        }
        Face.takeFace(activity, config, callback)
        // True only means the capture was started, not that a face was taken.
        result.success(true)
      } catch (e: Exception) {
        result.error("UNAVAILABLE", e.message, null)
      }
    } else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
    methodChannel.setMethodCallHandler(null)
    eventChannel.setStreamHandler(null)
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    activity = binding.activity
  }

  override fun onDetachedFromActivityForConfigChanges() {
    // Until reattachment, a capture that completes has no activity to post its image through and
    // is not sent.
    activity = null
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    activity = binding.activity
  }

  override fun onDetachedFromActivity() {
    activity = null
  }

    override fun onListen(arguments: Any?, sink: EventSink?) {
      eventSink = sink;
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null;
    }
}
