/*
 * Collects one implementation each of several callback interfaces from media, Flutter messaging,
 * Play services tasks and settings code, with kind chosen at construction to pick the behaviour of
 * invoke and reply. The reply path hands a pigeon channel's answer to the function held in owner
 * as a success or a failure. The other interface methods ignore kind (then included) and ignore
 * owner: they close an image, set a flag, log an error, supply extractors or rebuild a Format from
 * a bundle. No state is shared between calls beyond the two constructor values.
 */
package R

import android.os.Bundle
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.flv.FlvExtractor
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.util.BundleableUtil
import com.google.android.exoplayer2.video.ColorInfo
import com.google.android.gms.tasks.Task
import app.utils.CommonHelpers
import io.flutter.plugins.camerax.CameraXError
import io.flutter.plugins.camerax.PigeonApiCamera
import io.flutter.plugins.webviewflutter.AndroidWebKitError

// One callback object for many interfaces; `kind` picks the behaviour where it matters.
class MultiCallback(
	val owner: Any?,
	val kind: Int
) : androidx.media3.common.util.ListenerSet.Event<Any?>,
        io.flutter.plugin.common.BasicMessageChannel.Reply<Any?>,
        io.flutter.plugin.common.BasicMessageChannel.MessageHandler<Any?>,
        com.facebook.internal.FeatureManager.Callback,
        com.google.android.gms.tasks.Continuation<Any?, Any>,
        com.google.android.gms.tasks.OnFailureListener,
        androidx.media3.extractor.ExtractorsFactory,
        com.google.android.exoplayer2.Bundleable.Creator<Bundleable>,
        com.google.android.exoplayer2.util.ListenerSet.Event<Any?> {

	/**
	 * Without an owner. The owner is the callback that reply hands the pigeon reply's result to; the
	 * other methods ignore it.
	 */
	constructor(kind: Int) : this(null, kind)

	/**
	 * Each branch only casts the listener, to the media3 MediaMetricsListener for kinds 0 to 2 and
	 * to the exoplayer2 one for 17, 18 and any other kind; a listener of the other type throws
	 * ClassCastException.
	 */
	override operator fun invoke(listener: Any?) {
		when (kind) {
			0 -> listener as androidx.media3.exoplayer.analytics.MediaMetricsListener
			1 -> listener as androidx.media3.exoplayer.analytics.MediaMetricsListener
			2 -> listener as androidx.media3.exoplayer.analytics.MediaMetricsListener

			17 -> listener as com.google.android.exoplayer2.analytics.MediaMetricsListener
			18 -> listener as com.google.android.exoplayer2.analytics.MediaMetricsListener

			else -> listener as com.google.android.exoplayer2.analytics.MediaMetricsListener
		}
	}

	/**
	 * Only true sets FacebookSdk.l; false leaves it as it was.
	 */
	override fun onCompleted(enabled: Boolean) {
		if(enabled) {
			com.facebook.FacebookSdk.l = true
		}
	}

	/**
	 * The failure is only passed on with a fixed message; nothing is retried or rethrown here.
	 */
	override fun onFailure(e: Exception) {
		com.google.firebase.crashlytics.internal.Logger.a.e("Error fetching settings.", e)
	}

	/**
	 * The cast of message to a list whose first item is an ImageProxy runs outside the try, so a
	 * malformed message throws to the caller instead of becoming an error reply.
	 */
	override fun onMessage(message: Any?, reply: io.flutter.plugin.common.BasicMessageChannel.Reply<Any?>) {
		val imageProxyArg = (message as List<Any?>)[0] as androidx.camera.core.ImageProxy
		// Success gives a one-item list holding null, and any Throwable from close becomes the
		// list built by PigeonApiCamera.wrapError, so a reply is sent either way.
		val wrapped: List<Any?> = try {
			imageProxyArg.close()
			listOf(null)
		} catch (exception: Throwable) {
			PigeonApiCamera.wrapError(exception)
		}
		reply.reply(wrapped)
	}
	/**
	 * owner must be a (Result<Unit>) -> Unit; with the one-argument constructor it is null and
	 * this cast throws before any branch runs.
	 */
	override fun reply(message: Any?) {
		@Suppress("UNCHECKED_CAST")
		val callback = owner as (Result<Unit>) -> Unit
		// kind picks the error class and the channel name used for a connection error: kinds 3, 5
		// and 6 use CameraXError, while 11 to 14 and any other kind use AndroidWebKitError.
		when (kind) {
			3 -> run {
				// A list of more than one item is read as code, message and optional details, so
				// ["c", "m", null] gives a failure with CameraXError("c", "m", null); an empty or
				// one-item list counts as success, and anything that is not a list, null included,
				// is reported as a connection error for the named channel.
				if (message is List<*>) {
					if (message.size > 1) {
						callback(Result.failure(
							CameraXError(
								message[0] as String,
								message[1] as String,
								message[2] as String?)
						))
					} else {
						callback(Result.success(Unit))
					}
				} else {
					callback(Result.failure(CommonHelpers.failWithConnectionError("dev.flutter.pigeon.camera_android_camerax.CameraPermissionsError.pigeon_newInstance")))
				}
			}

			5 -> run {
				if (message is List<*>) {
					if (message.size > 1) {
						callback(Result.failure(CameraXError(
							message[0] as String,
							message[1] as String,
							message[2] as String?)
						))
					} else {
						callback(Result.success(Unit))
					}
				} else {
					callback(Result.failure(CommonHelpers.failWithConnectionError("dev.flutter.pigeon.camera_android_camerax.QualitySelector.pigeon_newInstance")))
				}
			}

			6 -> run {
				if (message is List<*>) {
					if (message.size > 1) {
						callback(Result.failure(CameraXError(
							message[0] as String,
							message[1] as String,
							message[2] as String?)
						))
					} else {
						callback(Result.success(Unit))
					}
				} else {
					callback(Result.failure(CommonHelpers.failWithConnectionError("dev.flutter.pigeon.camera_android_camerax.VideoCapture.pigeon_newInstance")))
				}
			}

			11 -> run {
				if (message is List<*>) {
					if (message.size > 1) {
						callback(Result.failure(AndroidWebKitError(
							message[0] as String,
							message[1] as String,
							message[2] as String?)
						))
					} else {
						callback(Result.success(Unit))
					}
				} else {
					callback(Result.failure(CommonHelpers.failWithConnectionErrorView("dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.pigeon_newInstance")))
				}
			}

			12 -> run {
				if (message is List<*>) {
					if (message.size > 1) {
						callback(Result.failure(AndroidWebKitError(
							message[0] as String,
							message[1] as String,
							message[2] as String?)
						))
					} else {
						callback(Result.success(Unit))
					}
				} else {
					callback(Result.failure(CommonHelpers.failWithConnectionErrorView("dev.flutter.pigeon.webview_flutter_android.SslCertificateDName.pigeon_newInstance")))
				}
			}

			13 -> run {
				if (message is List<*>) {
					if (message.size > 1) {
						callback(Result.failure(AndroidWebKitError(
							message[0] as String,
							message[1] as String,
							message[2] as String?)
						))
					} else {
						callback(Result.success(Unit))
					}
				} else {
					callback(Result.failure(CommonHelpers.failWithConnectionErrorView("dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onPermissionRequest")))
				}

			}

			14 -> run {
				if (message is List<*>) {
					if (message.size > 1) {
						callback(Result.failure(AndroidWebKitError(
							message[0] as String,
							message[1] as String,
							message[2] as String?)
						))
					} else {
						callback(Result.success(Unit))
					}
				} else {
					callback(Result.failure(CommonHelpers.failWithConnectionErrorView("dev.flutter.pigeon.webview_flutter_android.WebSettings.pigeon_newInstance")))
				}
			}

			else -> run {
				if (message is List<*>) {
					if (message.size > 1) {
						callback(Result.failure(
							AndroidWebKitError(
								message[0] as String,
								message[1] as String,
								message[2] as String?)
						))
					} else {
						callback(Result.success(Unit))
					}
				} else {
					callback(Result.failure(CommonHelpers.failWithConnectionErrorView("dev.flutter.pigeon.webview_flutter_android.WebViewPoint.pigeon_newInstance")))
				}
			}
		}
	}

	/**
	 * The task is not read, and -1 is returned whatever kind is.
	 */
	override fun then(task: Task<Any?>): Any {
		when (kind) {
			else -> return run {
				return -1
			}
		}
	}

	/**
	 * A new array holding a single FlvExtractor is built on every call.
	 */
	override fun createExtractors(): Array<Extractor> {
		return arrayOf<Extractor>(FlvExtractor())
	}

	/**
	 * Field indexes are written in base 36 to form the keys, so index 10 reads key "a" and 29
	 * reads "t"; each absent key falls back to the matching value on Format.V.
	 */
	override fun fromBundle(bundle: Bundle): Bundleable {
		val builder = Format.Builder()
		val classLoader = BundleableUtil::class.java.classLoader
		// The class loader is set before any getParcelable call so that the Metadata and
		// DrmInitData entries can be unparcelled.
		bundle.setClassLoader(classLoader)
		builder.a = bundle.getString(Integer.toString(0, 36)) ?: Format.V.a
		builder.b = bundle.getString(Integer.toString(1, 36)) ?: Format.V.b
		builder.c = bundle.getString(Integer.toString(2, 36)) ?: Format.V.c
		builder.d = bundle.getInt(Integer.toString(3, 36), Format.V.d)
		builder.e = bundle.getInt(Integer.toString(4, 36), Format.V.e)
		builder.f = bundle.getInt(Integer.toString(5, 36), Format.V.f)
		builder.g = bundle.getInt(Integer.toString(6, 36), Format.V.g)
		builder.h = bundle.getString(Integer.toString(7, 36)) ?: Format.V.j
		builder.i = bundle.getParcelable<Metadata>(Integer.toString(8, 36)) ?: Format.V.n
		builder.j = bundle.getString(Integer.toString(9, 36)) ?: Format.V.o
		builder.k = bundle.getString(Integer.toString(10, 36)) ?: Format.V.p
		builder.l = bundle.getInt(Integer.toString(11, 36), Format.V.v)
		val initData = ArrayList<ByteArray?>()
		// Init data sits under keys "c_0", "c_1" and so on, since 12 is "c" in base 36; reading
		// stops at the first missing index, so a gap drops every later entry, and no entries give
		// an empty list.
		var i = 0
		while (true) {
			val data = bundle.getByteArray(Integer.toString(12, 36).toString() + "_" + Integer.toString(i, 36))
				?: break
			initData.add(data)
			i++
		}
		builder.m = initData
		// Unlike most fields, this one has no fallback and stays null when the key is absent.
		builder.n = bundle.getParcelable<DrmInitData>(Integer.toString(13, 36))
		builder.o = bundle.getLong(Integer.toString(14, 36), Format.V.E)
		builder.p = bundle.getInt(Integer.toString(15, 36), Format.V.F)
		builder.q = bundle.getInt(Integer.toString(16, 36), Format.V.G)
		builder.r = bundle.getFloat(Integer.toString(17, 36), Format.V.H)
		builder.s = bundle.getInt(Integer.toString(18, 36), Format.V.I)
		builder.t = bundle.getFloat(Integer.toString(19, 36), Format.V.J)
		// This one also has no fallback, so a missing key leaves null.
		builder.u = bundle.getByteArray(Integer.toString(20, 36))
		builder.v = bundle.getInt(Integer.toString(21, 36), Format.V.L)
		val colorInfoBundle = bundle.getBundle(Integer.toString(22, 36))
		// ColorInfo is set only when the nested bundle exists; its keys start again at "0", and
		// each missing int defaults to -1.
		if (colorInfoBundle != null) {
			builder.w = ColorInfo(
				colorInfoBundle.getInt(Integer.toString(0, 36), -1),
				colorInfoBundle.getInt(Integer.toString(1, 36), -1),
				colorInfoBundle.getInt(Integer.toString(2, 36), -1),
				colorInfoBundle.getByteArray(Integer.toString(3, 36)))
		}
		builder.x = bundle.getInt(Integer.toString(23, 36), Format.V.N)
		builder.y = bundle.getInt(Integer.toString(24, 36), Format.V.O)
		builder.z = bundle.getInt(Integer.toString(25, 36), Format.V.P)
		builder.A = bundle.getInt(Integer.toString(26, 36), Format.V.Q)
		builder.B = bundle.getInt(Integer.toString(27, 36), Format.V.R)
		builder.C = bundle.getInt(Integer.toString(28, 36), Format.V.S)
		builder.D = bundle.getInt(Integer.toString(29, 36), Format.V.T)
		// The Format is built from the filled builder and returned typed as Bundleable.
		return Format(builder)
	}
}
