/*
 * Runs one fixed call chosen by kind on target, so a single Runnable class can stand in for
 * several actions. Kinds 0 to 4 map to named static calls, and any other kind invokes target as a
 * no-argument function.
 */
package app.tasks4

import androidx.camera.video.Recorder
import androidx.camera.video.internal.audio.BufferedAudioStream
import androidx.camera.video.internal.encoder.Encoder
import br.com.dalterio.facesdk.ui.FaceCameraActivity
import com.google.common.collect.Streams
import java.util.stream.DoubleStream
import org.webrtc.RenderSynchronizer

public class DispatchRunnable(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {

        // A target of the wrong type for its kind fails with ClassCastException when run, not when
        // the object is built.
        when (this.kind) {

            0 -> {
                FaceCameraActivity.checkCameraPermission(target as FaceCameraActivity)
            }

            1 -> {
                Recorder.j(target as Encoder)
            }

            2 -> {
                BufferedAudioStream.f(target as BufferedAudioStream)
            }

            3 -> {
                Streams.d(target as Array<DoubleStream>)
            }

            4 -> {
                RenderSynchronizer.a(target as RenderSynchronizer)
            }

            else -> {
                (target as () -> Any?).invoke()
            }
        }

    }


}
