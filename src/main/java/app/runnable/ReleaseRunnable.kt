/*
 * Defers one call on a single untyped receiver: run picks a branch by index, casts the receiver,
 * and then releases, closes or clears something, either directly or through a static helper. A
 * receiver of the wrong type only fails when run executes. Any index other than 0 to 10 goes to
 * the last branch.
 */
package app.runnable

import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.lifecycle.ProcessCameraProvider
import br.com.dalterio.facesdk.ui.fragment.FaceCameraFragment
import com.appsflyer.AFLogger
import com.appsflyer.internal.AFd1iSDK
import com.facebook.AccessTokenManager
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugins.camerax.CameraXLibraryPigeonInstanceManager
import io.flutter.plugins.webviewflutter.AndroidWebkitLibraryPigeonInstanceManager
import org.webrtc.EglBase10Impl
import org.webrtc.VideoFrame
import app.callbacks3.CallbackHandler

/**
 * Runs one of several deferred actions, selected by [index], on [receiver].
 */
class ReleaseRunnable(val receiver: Any?, val index: Int) : Runnable {
    override fun run() {
        when (index) {
            0 -> (receiver as Result).error("MediaInfo", "FileOverwriteDenied", null)
            // Setting the background to null removes any drawable from the overlay view, and this
            // branch does not restore it.
            1 -> (receiver as FaceCameraFragment).overlayView.background = null
            2 -> CameraXLibraryPigeonInstanceManager.c(receiver as CameraXLibraryPigeonInstanceManager)
            3 -> AccessTokenManager.b(receiver as AccessTokenManager)
            4 -> (receiver as DeferrableSurface).close()
            5 -> ProcessCameraProvider.b(receiver as ProcessCameraProvider)
            6 -> AFLogger.a(receiver as Function1<*, *>)
            7 -> AFd1iSDK.b(receiver as AFd1iSDK)
            8 -> AndroidWebkitLibraryPigeonInstanceManager.a(receiver as AndroidWebkitLibraryPigeonInstanceManager)
            9 -> EglBase10Impl.EglConnection.b(receiver as EglBase10Impl.EglConnection)
            // Calling release on a WebRTC buffer drops one reference, so each run of this branch
            // must match a reference that the caller holds.
            10 -> (receiver as VideoFrame.I420Buffer).release()
            else -> {
                // Indexes 11 and up, and negative indexes, build a CallbackHandler around the
                // initializer with code 12 and pass it to runCriticalSection on the event store
                // held in workInitializer.d.
                val workInitializer = receiver as WorkInitializer
                val criticalSection = CallbackHandler(workInitializer, 12)
                (workInitializer.d as SQLiteEventStore).runCriticalSection(criticalSection)
            }
        }
    }
}
