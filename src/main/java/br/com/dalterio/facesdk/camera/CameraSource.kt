/*
 * Wraps one camera2 device and its capture session behind suspend calls: initializeCamera opens
 * the device, picks a frame size, builds two RGBA readers and a session, then starts a repeating
 * preview request whose frames are turned into bitmaps and passed on. Camera callbacks run on the
 * CameraBackground thread and frame conversion on CameraImage, so onFrame is called off the main
 * thread. previewRequestBuilder exists only after initializeCamera, and switchLensFacing tears
 * everything down and reruns initializeCamera for the other lens.
 */
package br.com.dalterio.facesdk.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.view.SurfaceHolder
import androidx.fragment.app.FragmentActivity
import br.com.dalterio.facesdk.config.enums.FaceResolutionPreset
import br.com.dalterio.facesdk.utils.AutoFitSurfaceView
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The camera (camera2): opens the lens facing [lensFacing] (CameraCharacteristics.LENS_FACING_*),
 * shows the preview on [surfaceView] and hands every preview frame to [onFrame] as a Bitmap; stills
 * are taken into [captureImageReader] (PhotoCaptureTask). Both readers take RGBA frames at the size
 * chosen from [preset].
 */
class CameraSource(
    val activity: FragmentActivity,
    private val surfaceView: AutoFitSurfaceView,
    private val continuousCapture: Boolean,
    private var lensFacing: Int,
    flashMode: CameraSourceFlashMode,
    private val preset: FaceResolutionPreset,
    private val onFrame: (Bitmap) -> Unit
) {
    /**
     * ALWAYS sets ON_ALWAYS_FLASH auto-exposure with the flash off; TORCH keeps normal
     * auto-exposure and lights the flash continuously; OFF uses neither.
     */
    enum class CameraSourceFlashMode { OFF, ALWAYS, TORCH }

    var flashMode = flashMode
        private set

    private val cameraManager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    /**
     * Both threads start at construction: camera and session callbacks run on the first, frame
     * conversion on the second, so slow conversion does not hold up camera events.
     */
    val backgroundThread = HandlerThread("CameraBackground").apply { start() }
    val backgroundHandler: Handler? = Handler(backgroundThread.looper)
    val imageThread = HandlerThread("CameraImage").apply { start() }
    val imageHandler = Handler(imageThread.looper)

    private var cameraId = cameraIdFacing(lensFacing)
    var characteristics: CameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
        private set
    var cameraDevice: CameraDevice? = null
    var captureSession: CameraCaptureSession? = null
    var previewImageReader: ImageReader? = null
    var captureImageReader: ImageReader? = null
    lateinit var previewRequestBuilder: CaptureRequest.Builder
        private set

    /** Front (sensor mirrored) or back lens, by the camera's own facing. */
    val isFrontFacing get() = characteristics.get(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_FRONT

    /**
     * Falls back to the first listed camera when none faces the requested way, so isFrontFacing
     * follows the camera actually opened rather than lensFacing; with no cameras at all, first()
     * throws NoSuchElementException.
     */
    private fun cameraIdFacing(facing: Int) = cameraManager.cameraIdList.firstOrNull {
        cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == facing
    } ?: cameraManager.cameraIdList.first()

    /** Opens the camera, starts the preview and sends its frames to onFrame. */
    suspend fun initializeCamera() {
        val device = openCamera()
        cameraDevice = device
        val size = frameSize()
        // The preview reader holds at most 2 unclosed images and the capture reader 3; beyond that
        // acquireNextImage throws, so every acquired image must be closed.
        val preview = ImageReader.newInstance(size.width, size.height, PixelFormat.RGBA_8888, 2)
        val capture = ImageReader.newInstance(size.width, size.height, PixelFormat.RGBA_8888, 3)
        previewImageReader = preview
        captureImageReader = capture
        // Treated as possibly null: the session and the preview request are then built without the
        // view, and frames still reach the preview reader.
        val viewSurface = surfaceView.holder.surface
        // A request may target only surfaces the session was created with, so the capture reader
        // is added now even though the preview request never targets it.
        val session = createSession(device, listOfNotNull(viewSurface, preview.surface, capture.surface))
        captureSession = session
        previewRequestBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
            viewSurface?.let { addTarget(it) }
            addTarget(preview.surface)
        }
        setFlashMode(previewRequestBuilder, null)
        session.setRepeatingRequest(previewRequestBuilder.build(), null, backgroundHandler)
        // Runs on imageHandler and skips a null image; the Bitmap is built before close, since
        // closing releases the buffer that toBitmap copies from.
        preview.setOnImageAvailableListener({ reader ->
            reader.acquireNextImage()?.let { image -> onFrame(toBitmap(image).also { image.close() }) }
        }, imageHandler)
    }

    /** Closes the camera and opens the other lens, with its preview and frames. */
    suspend fun switchLensFacing() {
        captureSession?.close()
        captureSession = null
        cameraDevice?.close()
        cameraDevice = null
        previewImageReader?.close()
        captureImageReader?.close()
        // Only FRONT becomes BACK; BACK or any other value, such as LENS_FACING_EXTERNAL, becomes
        // FRONT.
        lensFacing = if (lensFacing == CameraMetadata.LENS_FACING_FRONT) CameraMetadata.LENS_FACING_BACK else CameraMetadata.LENS_FACING_FRONT
        cameraId = cameraIdFacing(lensFacing)
        characteristics = cameraManager.getCameraCharacteristics(cameraId)
        initializeCamera()
    }

    /**
     * With a [builder], applies the current flash mode to that request; with a [mode], makes it the
     * current one and applies it to the running preview.
     */
    fun setFlashMode(builder: CaptureRequest.Builder?, mode: CameraSourceFlashMode?) {
        // The mode is stored even on a camera without a flash unit, where it then changes no
        // request.
        if (mode != null) flashMode = mode
        val request = builder ?: previewRequestBuilder
        if (characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true) {
            request.set(CaptureRequest.CONTROL_AE_MODE, when (flashMode) {
                CameraSourceFlashMode.ALWAYS -> CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH
                else -> CameraMetadata.CONTROL_AE_MODE_ON
            })
            request.set(CaptureRequest.FLASH_MODE,
                if (flashMode == CameraSourceFlashMode.TORCH) CameraMetadata.FLASH_MODE_TORCH else CameraMetadata.FLASH_MODE_OFF)
        }
        if (builder == null) {
            try {
                // A missing session skips the call; a failure to resubmit is logged rather than
                // thrown, and the new mode stays stored.
                captureSession?.setRepeatingRequest(request.build(), null, backgroundHandler)
            } catch (e: Exception) {
                Log.e(TAG, "Error when trying to set the flash mode", e)
            }
        }
    }

    /** The image as an upright Bitmap (turned by the sensor orientation, mirrored for the front lens). */
    fun toBitmap(image: Image): Bitmap {
        val plane = image.planes[0]
        // Rows can be padded, so rowStride may exceed width times pixelStride; the bitmap is made
        // that wide so the buffer copies in as is. Example: a 1280-wide frame, 4 bytes per pixel
        // and rowStride 5376 give rowWidth 1344.
        val rowWidth = plane.rowStride / plane.pixelStride
        val full = Bitmap.createBitmap(rowWidth, image.height, Bitmap.Config.ARGB_8888)
        full.copyPixelsFromBuffer(plane.buffer)
        val matrix = Matrix().apply {
            postRotate((characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0).toFloat())
            if (isFrontFacing) postScale(-1f, 1f)
        }
        // Crops to image.width by image.height from the top-left, which drops the padding columns,
        // and applies the matrix; with a 90-degree orientation a 1280x720 frame comes out
        // 720x1280.
        val bitmap = Bitmap.createBitmap(full, 0, 0, image.width, image.height, matrix, false)
        // createBitmap can return the source itself when nothing changes, so full is recycled only
        // when a new bitmap was made.
        if (bitmap !== full) full.recycle()
        return bitmap
    }

    /** The largest preview size no larger than the preset (the smallest one when all are larger). */
    private fun frameSize(): Size {
        val limit = when (preset) {
            FaceResolutionPreset.LOW -> 320 * 240
            FaceResolutionPreset.MEDIUM -> 720 * 480
            FaceResolutionPreset.HIGH -> 1280 * 720
            FaceResolutionPreset.VERYHIGH -> 1920 * 1080
            FaceResolutionPreset.ULTRAHIGH -> 3840 * 2160
            FaceResolutionPreset.MAX -> Int.MAX_VALUE
        }
        val sizes = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
            .getOutputSizes(SurfaceHolder::class.java).sortedBy { it.width * it.height }
        // Example: HIGH allows 921600 pixels, so among 640x480, 1280x720 and 1920x1080 it picks
        // 1280x720; LOW allows 76800, none of those fits, and 640x480 is used.
        return sizes.lastOrNull { it.width * it.height <= limit } ?: sizes.first()
    }

    @SuppressLint("MissingPermission")
    private suspend fun openCamera(): CameraDevice = suspendCancellableCoroutine { continuation ->
        cameraManager.openCamera(cameraId, object : CameraDevice.StateCallback() {
            override fun onOpened(device: CameraDevice) = continuation.resume(device)

            override fun onDisconnected(device: CameraDevice) {
                Log.w(TAG, "Camera $cameraId has been disconnected")
                activity.finish()
            }

            override fun onError(device: CameraDevice, error: Int) {
                val exception = RuntimeException("Camera $cameraId error: ($error)")
                Log.e(TAG, exception.message, exception)
                // onError can still arrive after onOpened has resumed the continuation; the
                // isActive check keeps it from being resumed twice, which would throw.
                if (continuation.isActive) continuation.resumeWithException(exception)
            }
        }, backgroundHandler)
    }

    @Suppress("DEPRECATION")
    private suspend fun createSession(device: CameraDevice, targets: List<android.view.Surface>): CameraCaptureSession =
        suspendCancellableCoroutine { continuation ->
            device.createCaptureSession(targets, object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) = continuation.resume(session)

                override fun onConfigureFailed(session: CameraCaptureSession) {
                    val exception = RuntimeException("Camera ${device.id} session configuration failed")
                    Log.e(TAG, exception.message, exception)
                    continuation.resumeWithException(exception)
                }
            }, backgroundHandler)
        }

    companion object {
        /**
         * PhotoCaptureCallback logs under the same tag text, written out there, so changing this
         * constant does not change it.
         */
        private const val TAG = "FaceSDK/CameraSource"
    }
}
