/*
 * Test harness for the face screen. FakeCamera shadows the capture session: every capture draws
 * the scene into each target surface and adds one queued frame for that surface. FakeCameraReader
 * takes one queued frame per acquire and refuses when none are left. FaceRun installs two cameras,
 * sets the camera permission, starts MainActivity, listens on the face event channel, sends
 * takeFace and builds the face screen. openCamera must come before frame, which draws into the
 * preview reader the opened camera created.
 */
import android.Manifest
import android.app.Application
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Surface
import android.view.SurfaceView
import br.com.dalterio.facesdk.ui.FaceCameraActivity
import br.com.dalterio.facesdk.ui.fragment.FaceCameraFragment
import com.example.isometrik_chat_flutter.MainActivity
import io.flutter.plugin.common.EventChannel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowNativeImageReader
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.shadows.TotalCaptureResultBuilder
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers

/**
 * The camera device the tests play: what the lens sees ([scene]) is drawn into the surfaces the app's
 * camera session targets, for a preview frame ([frame]) and for each still it captures.
 */
@Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
class FakeCamera : ShadowCameraCaptureSessionImpl() {
    @RealObject
    lateinit var session: CameraCaptureSession

    @Implementation
    override fun capture(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
        // Each target surface gets one drawn frame and one count, so a still capture leaves
        // exactly one image per target.
        targets(request).forEach(::draw)
        // Completion is posted rather than called inline, on the caller's handler or on the main
        // looper when none was given, with an empty capture result.
        if (callback != null) (handler ?: Handler(Looper.getMainLooper())).post {
            callback.onCaptureCompleted(session, request, TotalCaptureResultBuilder.newBuilder().build())
        }
        return 1
    }

    @Implementation
    fun stopRepeating() {}

    @Implementation
    fun abortCaptures() {}

    companion object {
        /** A face: a filled oval of another colour than the background, in frame fractions. */
        var face: RectF? = RectF(0.3f, 0.25f, 0.7f, 0.75f)

        fun targets(request: CaptureRequest) = ReflectionHelpers.callInstanceMethod<Collection<Surface>>(request, "getTargets")

        /** Frames drawn into each surface and not yet taken by its reader. */
        val queued = java.util.IdentityHashMap<Surface, Int>()

        fun draw(surface: Surface) {
            // The frame is counted before it is posted, so a reader acquiring right after the post
            // never finds a zero count.
            synchronized(queued) { queued[surface] = (queued[surface] ?: 0) + 1 }
            val canvas: Canvas = surface.lockHardwareCanvas()
            canvas.drawColor(Color.DKGRAY)
            face?.let {
                val w = canvas.width.toFloat()
                val h = canvas.height.toFloat()
                // The fractions scale with the canvas: on a 320x240 frame the default face is the
                // oval from x 96 to 224 and from y 60 to 180.
                canvas.drawOval(RectF(it.left * w, it.top * h, it.right * w, it.bottom * h), Paint().apply { color = Color.rgb(230, 180, 140) })
            }
            surface.unlockCanvasAndPost(canvas)
        }

        /** Adds a front (0) and a back (1, with flash) camera. */
        fun install(app: Application) {
            val manager = app.getSystemService(CameraManager::class.java)
            for ((id, facing) in listOf("0" to CameraMetadata.LENS_FACING_FRONT, "1" to CameraMetadata.LENS_FACING_BACK)) {
                val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
                val shadow = Shadow.extract<ShadowCameraCharacteristics>(characteristics)
                shadow.set(CameraCharacteristics.LENS_FACING, facing)
                shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 0)
                shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, facing == CameraMetadata.LENS_FACING_BACK)
                shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                    .addOutputSize(Size(320, 240)).addOutputSize(Size(160, 120)).build())
                shadowOf(manager).addCamera(id, characteristics)
            }
        }
    }
}

/**
 * An ImageReader hands out only the frames drawn into its surface: on SDK 35 the native reader
 * reports an image on every acquire, even from an empty queue.
 */
@Implements(value = ImageReader::class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
class FakeCameraReader : ShadowNativeImageReader() {
    @RealObject
    lateinit var reader: ImageReader

    @Implementation(minSdk = 35)
    override fun nativeImageSetup(image: Image): Int {
        val surface = reader.surface
        synchronized(FakeCamera.queued) {
            val frames = FakeCamera.queued[surface] ?: 0
            // When nothing was drawn since the last acquire, this returns 1 without touching the
            // native image; the count is read through reader.surface, the same Surface object
            // FakeCamera drew into.
            if (frames == 0) return 1
            FakeCamera.queued[surface] = frames - 1
        }
        // When a frame is counted, the real native setup runs through the binding Robolectric
        // generates for the native method, called by reflection.
        return ReflectionHelpers.callInstanceMethod(reader, "\$\$robo\$\$nativeImageSetup\$nativeBinding", ReflectionHelpers.ClassParameter.from(Image::class.java, image))
    }
}

/** One face capture run: the app, the Dart side's takeFace call and the face screen it opens. */
class FaceRun(vararg configChanges: Pair<String, Any>, grant: Boolean = true) {
    val app: Application = RuntimeEnvironment.getApplication()
    val main: MainActivity
    val images = ArrayList<ByteArray>()
    val reply: DartReply
    val screen: FaceCameraActivity

    init {
        // Cameras are added before any activity starts, so the face screen finds them when it
        // opens the camera.
        FakeCamera.install(app)
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.CAMERA) else shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Listening starts before takeFace so that no image is missed; each event must be a
        // ByteArray or the cast throws.
        EventChannel(main.flutterEngine!!.dartExecutor.dartSide, "dalterio_face_sdk/event_channel").listen(null, object : EventChannel.EventSink {
            override fun success(event: Any?) { images += event as ByteArray }
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}
            override fun endOfStream() {}
        })
        reply = main.dartCall("dalterio_face_sdk/method_channel", "takeFace", mapOf("config" to faceConfigMap(*configChanges)))
        // Robolectric does not launch started activities, so the face screen is built from the
        // intent the plugin started.
        screen = Robolectric.buildActivity(FaceCameraActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
    }

    val fragment get() = screen.supportFragmentManager.fragments.single() as FaceCameraFragment

    /** Runs the main looper and lets the camera and detection threads work, until [done] or a timeout. */
    fun idle(millis: Long = 300, done: () -> Boolean = { false }) {
        // The deadline is wall-clock time because the camera and detection work runs on real
        // threads that the looper cannot fast-forward.
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // Gives background threads time to post their results; a 300 ms idle takes at most
            // about 30 rounds.
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /** The surface comes up: the camera opens and starts its preview. */
    fun openCamera() {
        val view = fragment.view!!.findViewById<SurfaceView>(br.com.dalterio.facesdk.R.id.vfCapturePreview)
        // The view's surface callbacks are told the surface exists, and toList copies them first
        // so a callback that changes the list does not break the loop.
        shadowOf(view).fakeSurfaceHolder.callbacks.toList().forEach { it.surfaceCreated(view.holder) }
        // Waits up to 300 ms for the session to exist, then 100 ms more for the preview to start.
        idle { fragment.cameraSource.captureSession != null }
        idle(100)
    }

    /** The camera shows one preview frame of what it sees; then the frame's detection runs. */
    fun frame(millis: Long = 300, done: () -> Boolean = { false }) {
        // Needs openCamera first: previewImageReader!! throws while the camera source has no
        // preview reader.
        FakeCamera.draw(fragment.cameraSource.previewImageReader!!.surface)
        idle(millis, done)
    }
}
