import com.example.easy_video_editor.utils.ProgressManager
import com.example.easy_video_editor.utils.VideoUtils
import com.example.isometrik_chat_flutter.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The README's start: Android launches MainActivity, and the Dart side reaches the plugins over their channels. */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val version = activity.dartCall("isometrik_chat_flutter", "getPlatformVersion")
        println("isometrik_chat_flutter getPlatformVersion -> ${version.value}")

        val video = File(activity.filesDir, "start.mp4").apply { writeBytes(ByteArray(20_000) { it.toByte() }) }
        val progress = EventRecorder().also { ProgressManager.getInstance().eventSink = it }
        val compressed = startOnMain { VideoUtils.compressVideo(activity, video.path, 360) }.awaitOnMain()
        idleMain(500)
        println("easy_video_editor compressVideo -> $compressed, progress ${progress.events}")
        progress.events.clear()
        val faster = startOnMain { VideoUtils.adjustVideoSpeed(activity, video.path, 2f) }.awaitOnMain()
        idleMain(500)
        println("easy_video_editor adjustVideoSpeed -> $faster, progress ${progress.events}")
    }
}
