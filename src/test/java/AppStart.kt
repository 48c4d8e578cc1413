/*
 * Robolectric end-to-end tests: each one builds MainActivity, whose engine holds the plugins, and
 * calls them as the Dart side would. The face tests run the face screen through FaceRun with the
 * FakeCamera and FakeCameraReader shadows and save images under target/. Results are mostly
 * printed rather than asserted, and single() fails a face test unless exactly one image arrived.
 */
import com.example.easy_video_editor.utils.ProgressManager
import com.example.easy_video_editor.utils.VideoUtils
import com.example.isometrik_chat_flutter.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The README's start: Android launches MainActivity, and the Dart side reaches the plugins over their channels. */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val version = activity.dartCall("isometrik_chat_flutter", "getPlatformVersion")
        println("isometrik_chat_flutter getPlatformVersion -> ${version.value}")

        // The file holds 20,000 bytes whose values count up from 0 and wrap after 255.
        val video = File(activity.filesDir, "start.mp4").apply { writeBytes(ByteArray(20_000) { it.toByte() }) }
        // The singleton's sink is set before the calls so every progress post lands in this
        // recorder; it stays set for the second call too.
        val progress = EventRecorder().also { ProgressManager.getInstance().eventSink = it }
        // The call runs as a coroutine on the paused main looper, and awaitOnMain drives the
        // looper until the call finishes.
        val compressed = startOnMain { VideoUtils.compressVideo(activity, video.path, 360) }.awaitOnMain()
        // Progress is posted to the main looper, so 500 ms more of looper time lets late posts
        // arrive before printing.
        idleMain(500)
        println("easy_video_editor compressVideo -> $compressed, progress ${progress.events}")
        progress.events.clear()
        val faster = startOnMain { VideoUtils.adjustVideoSpeed(activity, video.path, 2f) }.awaitOnMain()
        idleMain(500)
        println("easy_video_editor adjustVideoSpeed -> $faster, progress ${progress.events}")
    }

    /**
     * The face SDK: the Dart side sends takeFace, the face screen opens, the camera shows frames with a face and
     * the screen captures one (continuous capture of one image); the image comes back on the event channel.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = [FakeCamera::class, FakeCameraReader::class])
    fun faceCapture() {
        // The map + keeps the right side when keys clash, so the default continuousCapture section
        // becomes enabled, with timeToCapture 100 and maxNumberFrames 1, and png replaces jpeg as
        // imageFormat.
        val run = FaceRun("continuousCapture" to (faceConfigMap()["continuousCapture"] as Map<*, *> +
            mapOf("enabled" to true, "timeToCapture" to 100, "maxNumberFrames" to 1)), "imageFormat" to "png")
        println("dalterio_face_sdk takeFace -> ${run.reply.value}, screen ${run.screen.javaClass.simpleName}")
        run.openCamera()
        run.frame(100)
        println("face screen: ${run.fragment.tvFeedbackMessage.text.ifEmpty { "(capturing)" }}")
        // Each round moves the looper clock on 150 ms so that delayed main-thread work runs, then
        // shows one more frame; the loop stops once an image arrives or the screen is finishing.
        while (run.images.isEmpty() && !run.screen.isFinishing) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150))
            run.frame(100)
        }
        val decor = run.screen.window.decorView
        // Width and height are raised to at least 1, because createBitmap rejects a zero size when
        // the window has not been laid out.
        val screenshot = android.graphics.Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888)
        decor.draw(android.graphics.Canvas(screenshot))
        File("target/face-screen.png").outputStream().use { screenshot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        val image = run.images.single()
        File("target/face-capture.png").writeBytes(image)
        val bitmap = android.graphics.BitmapFactory.decodeByteArray(image, 0, image.size)
        println("dalterio_face_sdk event_channel -> ${image.size} PNG bytes, ${bitmap.width}x${bitmap.height}; screen closed: ${run.screen.isFinishing}")
        println("wrote target/face-capture.png and target/face-screen.png")
    }

    /** The face SDK's manual capture: a centred face enables the capture button, a tap takes the still (JPEG). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = [FakeCamera::class, FakeCameraReader::class])
    fun faceManualCapture() {
        val run = FaceRun()
        run.openCamera()
        // Shows one frame, then runs the loopers for up to 300 ms until the capture button is
        // enabled.
        run.frame { run.fragment.btnCapture.isEnabled }
        println("face screen: ${run.fragment.tvFeedbackMessage.text}, capture button enabled: ${run.fragment.btnCapture.isEnabled}")
        run.fragment.btnCapture.performClick()
        run.idle(2000) { run.images.isNotEmpty() && run.screen.isFinishing }
        val image = run.images.single()
        // A JPEG starts with the bytes FF D8, which the hex print of the first two bytes shows.
        println("dalterio_face_sdk event_channel -> ${image.size} JPEG bytes (starts ${"%02X%02X".format(image[0], image[1])}); screen closed: ${run.screen.isFinishing}")
    }
}
