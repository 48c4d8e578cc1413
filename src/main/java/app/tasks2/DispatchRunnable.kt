/*
 * Runs one of eleven actions chosen by kind, casting target to the type each one needs. Kind 0
 * drives a timed sequence on an eb: it sets ScreenshotModule.s.j.e for two seconds, clears it, may
 * add a one-time wait of gg.j ms and clears ScreenshotModule.s.j.o. It then either calls
 * recorder.b.a() or sets recorder.o, with recorder.n cleared in a finally block. Kind 1 answers a
 * Flutter method call as not implemented. Kind 2 presses back on an activity while ignoring two
 * known state errors. The remaining kinds pass target to a single call.
 */
package app.tasks2

import android.util.Log

import androidx.activity.ComponentActivity
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.impl.CameraStateRegistry
import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode
import androidx.camera.video.internal.encoder.EncoderImpl

import com.cloudwebrtc.webrtc.audio.AudioSwitchManager
import com.google.firebase.installations.FirebaseInstallations
import com.uxcam.internals.eb
import com.uxcam.internals.gg
import com.uxcam.internals.ho
import com.uxcam.screenshot.di.ScreenshotModule

import io.flutter.plugin.common.MethodChannel

import org.webrtc.EglRenderer
import org.webrtc.SurfaceTextureHelper

class DispatchRunnable(val target: Any?, val kind :Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val recorder: eb = target as eb
                try {
                    // ScreenshotModule.s is created on first need, and the null check is repeated
                    // before each later use, so every read of s finds an instance.
                    if (ScreenshotModule.s == null) {
                        ScreenshotModule.s = ScreenshotModule()
                    }
                    ScreenshotModule.s!!.j.e = true
                    // With gg.j at 500 and recorder.n false, one run sleeps 2000 plus 500 ms. A
                    // later run sleeps only 2000 ms, because gg.j is reset to 0 below.
                    Thread.sleep(2000)
                    recorder.j = false
                    // handler is read from recorder.c once, so the c(true) and c(false) calls
                    // below reach the same object.
                    val handler = recorder.c
                    if (ScreenshotModule.s == null) {
                        ScreenshotModule.s = ScreenshotModule()
                    }
                    ScreenshotModule.s!!.j.e = false
                    // The extra wait happens only when gg.j is positive and recorder.n is false.
                    // handler.c(true) and handler.c(false) bracket a sleep of gg.j ms, and
                    // clearing gg.j makes it a one-time delay.
                    if (gg.j > 0 && !recorder.n) {
                        handler.c(true)
                        Thread.sleep(gg.j)
                        gg.j = 0L

                        handler.c(false)
                    }
                    if (ScreenshotModule.s == null) {
                        ScreenshotModule.s = ScreenshotModule()
                    }
                    ScreenshotModule.s!!.j.o = false
                    // There are three outcomes. With eb.p at 0 and recorder.g true, recorder.b.a()
                    // is called. With recorder.g false, recorder.o is set. With recorder.g true
                    // and eb.p nonzero, neither happens.
                    if (eb.p == 0 && recorder.g) {
                        recorder.b.a()
                    } else if (!recorder.g) {
                        recorder.o = true
                    }
                } catch (e: InterruptedException) {
                    ho.a("UXCam")
                } finally {
                    // Runs on success, on interrupt and when another exception propagates, so
                    // recorder.n ends up false either way.
                    recorder.n = false
                }
                return
            }

            1 -> {
                val result = target as MethodChannel.Result?
                if (result != null) {
                    result.notImplemented()
                } else {
                    Log.w(
                        "ffmpeg-kit-flutter",
                        "ResultHandler can not send not implemented response on a null method call result."
                    )
                }
                return
            }
            2 -> {
                val activity: ComponentActivity = target as ComponentActivity
                // Errors are swallowed only when the message matches one of the two strings below
                // exactly. The same exception types with any other message are rethrown.
                try {
                    ComponentActivity.`access$onBackPressed$s1027565324`(activity)
                } catch (e: IllegalStateException) {
                    // This message is the IllegalStateException FragmentManager raises once state
                    // has been saved, so a back press after onSaveInstanceState is dropped.
                    if (e.message != "Can not perform this action after onSaveInstanceState")
                        throw e
                } catch (e: NullPointerException) {
                    if (e.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")
                        throw e
                }
                return
            }
            3 -> {
                val callback: CameraStateRegistry.OnOpenAvailableListener =
                    target as CameraStateRegistry.OnOpenAvailableListener
                callback.onOpenAvailable()
                return
            }
            4 -> {
                val output: SurfaceOutput = target as SurfaceOutput
                output.close()
                return
            }
            5 -> {
                val node: DualSurfaceProcessorNode = target as DualSurfaceProcessorNode
                DualSurfaceProcessorNode.a(node)
                return
            }
            6 -> {
                val encoder: EncoderImpl = target as EncoderImpl
                EncoderImpl.c(encoder)
                return
            }
            7 -> {
                val manager: AudioSwitchManager = target as AudioSwitchManager
                AudioSwitchManager.h(manager)
                return
            }
            8 -> {
                val renderer: EglRenderer = target as EglRenderer
                EglRenderer.f(renderer)
                return
            }
            9 -> {
                val helper: SurfaceTextureHelper = target as SurfaceTextureHelper
                SurfaceTextureHelper.c(helper)
                return
            }
            else -> {
                // Any kind not matched above, including negative ones, treats target as
                // FirebaseInstallations.
                val installations: FirebaseInstallations = target as FirebaseInstallations
                FirebaseInstallations.c(installations)
                return
            }
        }
    }
}
