/*
 * Runs one of nine actions chosen by kind, casting target to the type each one needs. Kind 0 is a
 * blocking video encode loop on a df. It sets sizes and the value 150000 on the encoder and makes
 * its EGL surface current. It then repeats encoder.a until gg.g turns true, finishes with
 * encoder.a(true) and calls encoder.c() whatever the outcome. Finally it tells each listener
 * whether the run succeeded. The default branch writes the app profile through ProfileInstaller,
 * which is how ActionRunnable kind 7 uses it. Kinds 1 to 7 pass target to one static call.
 */
package app.tasks2

import android.content.Context
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface

import androidx.activity.ComponentDialog
import androidx.profileinstaller.ProfileInstaller

import app.concurrent.TaskExecutor

import com.appsflyer.internal.AFb1rSDK
import com.appsflyer.internal.AFd1kSDK
import com.appsflyer.internal.AFj1mSDK
import com.google.common.io.CharSource
import com.google.firebase.installations.FirebaseInstallations
import com.uxcam.internals.ah
import com.uxcam.internals.bt
import com.uxcam.internals.cl
import com.uxcam.internals.df
import com.uxcam.internals.gg
import com.uxcam.internals.gq
import com.uxcam.screenaction.di.ScreenActionModule
import com.uxcam.screenaction.utils.Util
import com.uxcam.screenshot.di.ScreenshotModule
import com.uxcam.screenshot.utils.ScreenShotBitmapUtil

import java.io.BufferedReader
import java.nio.ByteBuffer

import org.webrtc.SurfaceTextureHelper
import org.webrtc.YuvConverter

class MultiTaskRunnable(val target: Any?, val kind :Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val encoder = target as df
                // The list is the same object as encoder.a, so the notification loop at the end
                // iterates its contents as they are then.
                val listeners: ArrayList<cl> =
                    encoder.a as ArrayList<cl>
                // encoder.c, d and e are all set before encoder.b() is called, and both sizes pass
                // through Util.getDivisibleBySixteenInt first.
                encoder.c = Util.getDivisibleBySixteenInt(
                    ScreenShotBitmapUtil.getInstance().c
                )
                encoder.d = Util.getDivisibleBySixteenInt(
                    ScreenShotBitmapUtil.getInstance().d
                )
                encoder.e = 150000
                val encoded = try {
                    encoder.b()
                    val eglState = encoder.g
                    val surface = eglState.c as EGLSurface
                    // The same EGLSurface serves as both draw and read surface, and the context
                    // becomes current on the calling thread, so the encoding loop below has to
                    // stay on this thread.
                    EGL14.eglMakeCurrent(
                        eglState.a as EGLDisplay,
                        surface,
                        surface,
                        eglState.b as EGLContext
                    )
                    df.aa.a("eglMakeCurrent")
                    // gq.n is read once here and passed to encoder.a on every pass, while the
                    // timing fallback below reads gq.n fresh each time.
                    val videoDuration = gq.n

                    while (!gg.g) {
                        encoder.a(videoDuration)

                        val tracker = bt.K ?: bt(
                            ScreenshotModule.s ?: ScreenshotModule().also { ScreenshotModule.s = it },
                            ScreenActionModule.i ?: ScreenActionModule().also { ScreenActionModule.i = it }
                        ).also { bt.K = it }
                        val timing = tracker.l()
                        // A positive timing.f is kept, and only a zero or negative value is
                        // replaced with the current time.
                        if (timing.f <= 0) {
                            timing.f = Util.getCurrentUxcamTime(gq.n)
                        }
                        // The wait is split into 100 short sleeps with gg.g checked after each, so
                        // a stop is noticed within one sleep. With df.l at 2, each sleep is 5 ms
                        // and a full pass waits 500 ms.
                        for (i in 0..99) {
                            Thread.sleep((10 / df.l).toLong())
                            if (gg.g) {
                                break
                            }
                        }
                    }
                    encoder.a(true)
                    true
                } catch (e: Exception) {
                    val eventParams = java.util.HashMap<String, String?>()
                    val event = "[ #event# ]".replace("#event#", "EXCEPTION")
                    eventParams["site_of_error"] = "GLMediaCodecEncoder::encodeVideoToMp4()"
                    eventParams["reason"] = e.message
                    ah.c(event, eventParams)
                    false
                } finally {
                    // encoder.c() runs on success and on failure before any listener is told. A
                    // throwable that is not an Exception propagates from here and skips the
                    // listener loop.
                    encoder.c()
                }
                // Listeners learn whether the encoding finished or failed
                if (encoded) {
                    for (listener in listeners) {
                        listener.a()
                    }
                } else {
                    for (listener in listeners) {
                        listener.b()
                    }
                }
                return
            }
            
            1 -> {
                val dialog: ComponentDialog = target as  ComponentDialog
                ComponentDialog.a(dialog)
                return
            }
            2 -> {
                val executor: AFd1kSDK = target as AFd1kSDK
                AFb1rSDK.a(executor)
                return
            }
            3 -> {
                val executor: AFj1mSDK = target as AFj1mSDK
                AFj1mSDK.a(executor)
                return
            }
            4 -> {
                val reader: BufferedReader = target as BufferedReader
                CharSource.a(reader)
                return
            }
            5 -> {
                val helper: SurfaceTextureHelper = target as SurfaceTextureHelper
                SurfaceTextureHelper.b(helper)
                return
            }
            6 -> {
                val buffer: ByteBuffer = target as ByteBuffer
                YuvConverter.a(buffer)
                return
            }
            7 -> {
                val installations: FirebaseInstallations = target as FirebaseInstallations
                FirebaseInstallations.b(installations)
                return
            }
            else -> {
                // The executor is TaskExecutor(1) and the diagnostics come from
                // ProfileInstaller.a. false is passed as the force flag, so the write is not
                // forced.
                val executor = TaskExecutor(1)
                val diagnostics = ProfileInstaller.a
                ProfileInstaller.writeProfile(
                    target as Context,
                    executor,
                    diagnostics,
                    false
                )
                return
            }
        }
    }
}
