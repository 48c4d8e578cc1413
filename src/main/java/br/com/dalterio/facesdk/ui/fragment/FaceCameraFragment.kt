/*
 * Runs the face capture screen by building a CameraSource whose per-frame callback does one of two
 * things: in single-capture mode it sends bitmaps to a FaceDetectorHelper, and in continuous mode
 * it passes frames to Config.callback at timed intervals. processFaceDetectionResult turns each
 * detection status into feedback text, mask colors and capture button state. It also drives two
 * CountDownTimers: an auto-capture countdown that fires once a face stays OK, and a max-detection
 * timer that switches detection off for good. updateUIProperties reapplies Config.config to every
 * view on view creation, on resume and after a flash or lens toggle. onViewCreated must run first,
 * because it creates the helper and camera source that onPause, onResume, onStop and onDestroy
 * use; onStop releases the session, the device and both readers.
 */
package br.com.dalterio.facesdk.ui.fragment

import app.ui.actions.ClickActionListener
import app.ui.actions.ActionRunnable as ViewActionRunnable
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.params.StreamConfigurationMap
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.Log
import android.util.Size
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import animation.FrameAnimatorUpdateListener
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import br.com.dalterio.facesdk.Config
import br.com.dalterio.facesdk.R
import br.com.dalterio.facesdk.camera.CameraSource
import br.com.dalterio.facesdk.camera.CameraSource.CameraSourceFlashMode
import br.com.dalterio.facesdk.config.FaceButtonOptions
import br.com.dalterio.facesdk.config.FaceConfig
import br.com.dalterio.facesdk.config.FaceDetectionOptions
import br.com.dalterio.facesdk.config.FaceTextOptions
import br.com.dalterio.facesdk.config.enums.FaceCameraLensDirection
import br.com.dalterio.facesdk.config.enums.FaceImageFormat
import br.com.dalterio.facesdk.ml.FaceDetectorHelper
import br.com.dalterio.facesdk.ml.FaceDetectorHelper.DetectionStatus
import br.com.dalterio.facesdk.ui.view.CustomButtonView
import br.com.dalterio.facesdk.ui.view.MaskFormatView
import br.com.dalterio.facesdk.utils.AutoFitSurfaceView
import br.com.dalterio.facesdk.utils.SmartSize
import br.com.dalterio.facesdk.utils.WrappedDrawable
import br.com.dalterio.facesdk.utils.dpToPx
import br.com.dalterio.facesdk.utils.maxPreviewSize
import com.google.android.play.integrity.internal.FaceCameraDetectorListener
import com.google.mediapipe.framework.image.BitmapImageBuilder
import detection.FaceDetectionTask
import app.ui.FeatureTaskRunnable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.tasks2.ActionRunnable as ResumeTaskRunnable
import app.runnable.MultiTaskRunnable
import app.runnable.ActionRunnable as CaptureUiRunnable
import app.callbacks2.ActionRunnable
import app.callbacks2.CallbackRunnable
import java.io.ByteArrayOutputStream
import java.util.concurrent.Executors
import kotlin.math.max

class FaceCameraFragment : Fragment() {

    private val TAG = "FaceSDK/FaceCameraFragment"

    // Views and Props
    internal lateinit var surfaceView: AutoFitSurfaceView
    internal lateinit var overlayView: View
    internal lateinit var maskFormatView: MaskFormatView
    private lateinit var tvScreenTitle: TextView
    private lateinit var tvHelpText: TextView
    internal lateinit var tvLoading: TextView
    internal lateinit var tvFeedbackMessage: TextView
    internal lateinit var btnBack: CustomButtonView
    internal lateinit var btnFlash: CustomButtonView
    internal lateinit var btnSwitchCamera: CustomButtonView
    internal lateinit var btnCapture: CustomButtonView

    internal val animationTask = lazy { ActionRunnable(this@FaceCameraFragment, 3) }
    internal var isSurfaceCreated = false
    private lateinit var faceDetectorHelper: FaceDetectorHelper
    internal lateinit var cameraSource: CameraSource
    private var lensDirection: FaceCameraLensDirection
    /**
     * Set only by AutoCaptureTimer in continuous mode, then consumed and cleared by the next
     * preview frame, which is the frame delivered to the capture callback.
     */
    private var captureRequested = false
    /**
     * Guards both places that start the auto-capture timer (the continuous frame callback and an
     * OK status), so it is started once per countdown; every place that cancels the timer resets
     * this to false.
     */
    private var autoCaptureRunning = false
    /**
     * Limits the max-detection timer to one start per resume; onPause and onResume reset it, and
     * it stays true after that timer fires, so the window is not started again.
     */
    private var maxDetectionStarted = false
    /**
     * Holds the current flash choice; it seeds the CameraSource flash mode and picks the on or off
     * option set for the flash button in updateUIProperties.
     */
    private var flashEnabled = false
    /**
     * Starts from config and is cleared only by MaxFaceDetectionTimer; once false, onResume and
     * startDetectFaces no longer set up a detector.
     */
    private var faceDetectionActive: Boolean
    private val autoCaptureTimer: AutoCaptureTimer
    private val maxFaceDetectionTimer: MaxFaceDetectionTimer

    init {
        val config: FaceConfig = Config.config
        lensDirection = config.lensDirection
        flashEnabled = config.flashEnabled
        val continuousCaptureOptions = config.continuousCapture
        // In continuous mode the timer spaces captured frames by intervalMillis. Otherwise it is
        // how long a face must stay OK before auto capture, the same faceDetection.duration that
        // updateUIProperties gives the mask animation. Passing the length as tick interval too
        // leaves the empty onTick nothing to do.
        val interval = if (continuousCaptureOptions.enabled) continuousCaptureOptions.intervalMillis else config.faceDetection.duration
        autoCaptureTimer = AutoCaptureTimer(this@FaceCameraFragment, interval, interval)
        // Clamped to at least 1 ms, so a zero or negative maxDetectionTimeMillis still gives the
        // timer a positive length.
        val maxFaceDetectionDuration = max(Config.config.faceDetection.maxDetectionTimeMillis, 1L)
        faceDetectionActive = Config.config.faceDetection.enabled
        maxFaceDetectionTimer = MaxFaceDetectionTimer(this@FaceCameraFragment, maxFaceDetectionDuration, maxFaceDetectionDuration)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.face_camera_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores the system brightness, then asks both camera worker threads to quit once their
        // pending messages are handled.
        updateWindowBrightness(true)
        cameraSource.backgroundThread.quitSafely()
        cameraSource.imageThread.quitSafely()
    }

    override fun onPause() {
        super.onPause()
        // The preview listener is detached first, so no frame reaches the detector callback while
        // the detector is cleared. Both timers are cancelled and their flags reset, so the next OK
        // status or frame starts them from zero.
        cameraSource.previewImageReader?.setOnImageAvailableListener(null, null)
        faceDetectorHelper.clearFaceDetector()
        autoCaptureTimer.cancel()
        autoCaptureRunning = false
        maxFaceDetectionTimer.cancel()
        maxDetectionStarted = false
    }

    override fun onResume() {
        super.onResume()
        activity?.runOnUiThread(ResumeTaskRunnable(this@FaceCameraFragment, 1))
        updateUIProperties()
        if (faceDetectionActive) {
            // Each resume installs a new single-thread executor, so detection tasks run one at a
            // time off the main thread. The max-detection window is reset, so it starts again at
            // the next face result.
            val executor = Executors.newSingleThreadExecutor()
            faceDetectorHelper.backgroundExecutor = executor
            executor?.execute(CallbackRunnable(faceDetectorHelper, 1))
            maxFaceDetectionTimer.cancel()
            maxDetectionStarted = false
        }
    }

    override fun onStop() {
        super.onStop()
        // Closes session, device and both readers, nulling each field; PhotoCaptureTask returns
        // early when the session or either reader is null. A failure is logged, and the closes
        // after it are skipped.
        try {
            cameraSource.captureSession?.close()
            cameraSource.captureSession = null
            cameraSource.cameraDevice?.close()
            cameraSource.cameraDevice = null
            cameraSource.captureImageReader?.close()
            cameraSource.captureImageReader = null
            cameraSource.previewImageReader?.close()
            cameraSource.previewImageReader = null
        } catch (exception: Throwable) {
            Log.e("FaceSDK/CameraSource", "Error closing camera", exception)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        surfaceView = view.findViewById(R.id.vfCapturePreview)
        overlayView = view.findViewById(R.id.vfOverlay)
        maskFormatView = view.findViewById(R.id.maskFormatView)
        tvScreenTitle = view.findViewById(R.id.tvScreenTitle)
        tvHelpText = view.findViewById(R.id.tvHelpText)
        tvLoading = view.findViewById(R.id.tvLoading)
        tvFeedbackMessage = view.findViewById(R.id.tvFeedbackMessage)
        btnBack = view.findViewById(R.id.btnBack)
        btnSwitchCamera = view.findViewById(R.id.btnSwitchCamera)
        btnFlash = view.findViewById(R.id.btnFlash)
        btnCapture = view.findViewById(R.id.btnCapture)

        val faceDetectionOptions: FaceDetectionOptions = Config.config.faceDetection
        faceDetectorHelper = FaceDetectorHelper(
            requireContext(),
            faceDetectionOptions.minConfidence,
            faceDetectionOptions.allowMultipleFaces,
            FaceCameraDetectorListener(this@FaceCameraFragment)
        )
        val frontCamera = lensDirection == FaceCameraLensDirection.FRONT
        val continuousCapture = Config.config.continuousCapture.enabled
        // With flash on, single capture uses ALWAYS and continuous capture uses TORCH; with flash
        // off the mode is OFF. The flash button listener applies the same rule again.
        val flashMode = when {
            flashEnabled && !continuousCapture -> CameraSourceFlashMode.ALWAYS
            flashEnabled -> CameraSourceFlashMode.TORCH
            else -> CameraSourceFlashMode.OFF
        }
        val previewPreset = Config.config.resolutionPreset
        // Local to this view creation and captured by the frame lambda, so the count of delivered
        // images starts again at zero whenever the view is recreated.
        var generatedImageCount = 0
        cameraSource = CameraSource(
            requireActivity(),
            surfaceView,
            continuousCapture,
            if (frontCamera) CameraMetadata.LENS_FACING_FRONT else CameraMetadata.LENS_FACING_BACK,
            flashMode,
            previewPreset,
            { bitmap ->
                if (!continuousCapture) {
                    // Skip the frame while no detector is ready or a detection is still running
                    if (faceDetectorHelper.faceDetector == null && faceDetectorHelper.backgroundExecutor == null || faceDetectorHelper.isDetecting) {
                        // Because && binds tighter than ||, this branch runs when detector and
                        // executor are both null, or when a detection is in progress; the unused
                        // bitmap is recycled here.
                        bitmap.recycle()
                    } else {
                        // Raised before the hand-off, so frames arriving while this one is
                        // analysed take the recycle branch; the uptimeMillis stamp goes with the
                        // image to FaceDetectionTask.
                        faceDetectorHelper.isDetecting = true
                        val frameTime = SystemClock.uptimeMillis()
                        val mpImage = BitmapImageBuilder(bitmap).build()
                        faceDetectorHelper.backgroundExecutor?.execute(FaceDetectionTask(faceDetectorHelper, mpImage, frameTime))
                    }
                } else {
                    // A frame that arrives with no timer running starts AutoCaptureTimer; when the
                    // timer finishes it sets captureRequested, and the next frame is delivered and
                    // counted. For example, with intervalMillis 1000 and frameCount 3, three
                    // images about a second apart are delivered, then the activity finishes.
                    if (captureRequested) {
                        captureRequested = false

                        // Translate the image to PNG format
                        val capturedImage = if (Config.config.imageFormat == FaceImageFormat.PNG) {
                            // The bitmap is compressed to PNG bytes and decoded back, so the
                            // callback still receives a Bitmap, one that has been through a
                            // lossless PNG round trip; PNG ignores the quality value of 100.
                            val pngOutput = ByteArrayOutputStream()
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, pngOutput)
                            val imageArray = pngOutput.toByteArray()
                            val pngBitmap = BitmapFactory.decodeByteArray(imageArray, 0, imageArray.size)
                            pngOutput.close()
                            pngBitmap
                        } else bitmap

                        Config.callback.onFaceCapture(capturedImage)
                        generatedImageCount++
                        if (generatedImageCount == Config.config.continuousCapture.frameCount)
                            activity?.finish()
                    } else {
                        if (!autoCaptureRunning) {
                            autoCaptureRunning = true
                            autoCaptureTimer.start()
                        }
                    }
                }
            }
        )
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                // Sizes the surface to a supported preview size before the camera is opened; the
                // runnable posted at the end is what starts the camera.
                val display = surfaceView.display
                val characteristics = cameraSource.characteristics

                // Selects appropriate preview size and configures view finder
                val outPoint = Point()
                display.getRealSize(outPoint)
                var viewFinderSize = SmartSize(outPoint.x, outPoint.y)
                // The real screen size is replaced by maxPreviewSize when either side reaches that
                // limit, so the preview search below never aims above it.
                if (viewFinderSize.long >= maxPreviewSize.long || viewFinderSize.short >= maxPreviewSize.short) {
                    viewFinderSize = maxPreviewSize
                }

                // The !! throws if the camera reports no stream configuration map.
                val streamConfigurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
                StreamConfigurationMap.isOutputSupportedFor(SurfaceHolder::class.java)
                // Sorting by area and then reversing puts the largest outputs first, and the first
                // one that fits on both the long and short sides wins. For example, with a view
                // finder of 2400 by 1080 and outputs 4032x3024, 1920x1080 and 640x480, 4032x3024
                // fails the long-side test, so 1920x1080 is chosen. first throws when nothing
                // fits.
                val previewSize = streamConfigurationMap.getOutputSizes(SurfaceHolder::class.java)
                    .sortedWith(compareBy { it.height * it.width })
                    .map { SmartSize(it.width, it.height) }
                    .reversed()
                    .first { it.long <= viewFinderSize.long && it.short <= viewFinderSize.short }

                Log.i(TAG, "View finder size: ${surfaceView.width} x ${surfaceView.height}")
                Log.i(TAG, "Selected preview size: ${previewSize.size}")
                val previewWidth = previewSize.size.width
                val previewHeight = previewSize.size.height
                // require throws IllegalArgumentException if either side is zero or negative.
                require(previewWidth > 0 && previewHeight > 0) { "Size cannot be negative" }
                // Both the aspect ratio and the fixed buffer size follow the chosen preview size,
                // so the view is laid out at the camera's proportions.
                surfaceView.aspectRatio = previewWidth.toFloat() / previewHeight
                surfaceView.holder.setFixedSize(previewWidth, previewHeight)
                surfaceView.requestLayout()

                // To ensure that size is set, initialize camera in the view's thread
                view.post(SurfaceCreatedRunnable(this@FaceCameraFragment))
            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) {}
        })
        // Runs after cameraSource is assigned, because updateWindowBrightness reads its
        // characteristics and flash mode.
        updateUIProperties()
        updateWindowBrightness(false)

        btnBack.setOnClickListener(ClickActionListener(0, this@FaceCameraFragment))
        btnFlash.setOnClickListener { v ->
            v.isEnabled = false
            // All four buttons are disabled while the flash change is applied; the runnable posted
            // at the end of this listener runs after the click has been handled.
            btnBack.isEnabled = false
            btnSwitchCamera.isEnabled = false
            btnCapture.isEnabled = false
            // Flips the flag and derives the camera mode by the same rule as at view creation.
            // updateUIProperties then swaps the on and off button options, and brightness is
            // recomputed, because on the front lens an active flash removes forced full
            // brightness.
            this.flashEnabled = !this.flashEnabled
            val continuousCaptureOptions = Config.config.continuousCapture
            val flashMode = when {
                flashEnabled && !continuousCaptureOptions.enabled -> CameraSourceFlashMode.ALWAYS
                flashEnabled -> CameraSourceFlashMode.TORCH
                else -> CameraSourceFlashMode.OFF
            }
            cameraSource.setFlashMode(null, flashMode)

            updateUIProperties()
            updateWindowBrightness(false)

            v.post(ViewActionRunnable(0, v, this@FaceCameraFragment))
        }
        btnSwitchCamera.setOnClickListener { v ->
            v.isEnabled = false
            btnBack.isEnabled = false
            btnFlash.isEnabled = false
            btnCapture.isEnabled = false
            // Frames from the old lens are cut off from the callback before the switch.
            // lensDirection is flipped before the UI refresh, so the refresh and brightness below
            // use the new direction.
            cameraSource.previewImageReader?.setOnImageAvailableListener(null, null)
            this.lensDirection = if (lensDirection == FaceCameraLensDirection.FRONT) FaceCameraLensDirection.BACK else FaceCameraLensDirection.FRONT
            activity?.runOnUiThread(FeatureTaskRunnable(this@FaceCameraFragment, 4))
            // launch returns without waiting, so updateUIProperties and updateWindowBrightness
            // below run before switchLensFacing has finished.
            lifecycleScope.launch(Dispatchers.Main) { cameraSource.switchLensFacing() }

            updateUIProperties()
            updateWindowBrightness(false)

            v.post(MultiTaskRunnable(3, v, this@FaceCameraFragment))
        }
        btnCapture.setOnClickListener(StartClickListener(this@FaceCameraFragment))
    }

    /** Opens the camera and starts the preview (once the surface exists). */
    internal suspend fun startPreview() {
        CameraInitializeTask(this).execute()
    }

    /** Takes the still (PhotoCaptureTask); the image goes to the face callback. */
    internal fun startCapture() {
        PhotoCaptureTask(this).execute()
    }

    /** Sets up the face detector again when detection is on and the detector was cleared. */
    internal fun startDetectFaces() {
        // The ?. call below does nothing when onResume has not set an executor.
        if (faceDetectionActive && faceDetectorHelper.faceDetector == null) {
            faceDetectorHelper.backgroundExecutor?.execute(CallbackRunnable(faceDetectorHelper, 1))
        }
    }

    // Helper methods
    internal fun processFaceDetectionResult(status: DetectionStatus) {
        val configOptions: FaceConfig = Config.config
        // The first status other than NO_DETECTION starts the max-detection window once. When the
        // window expires, MaxFaceDetectionTimer disables detection and passes DETECTION_DISABLED
        // back into this method.
        if (status != DetectionStatus.NO_DETECTION && !maxDetectionStarted) {
            maxDetectionStarted = true
            maxFaceDetectionTimer.start()
        }
        if (configOptions.feedbackText.enabled) {
            tvFeedbackMessage.visibility = View.VISIBLE
        }
        // For live statuses the button is hidden when auto capture is on or the button is disabled
        // in config. DETECTION_DISABLED always shows it, even when captureButton.enabled is false.
        if (status != DetectionStatus.DETECTION_DISABLED && (configOptions.faceDetection.autoCapture || !configOptions.captureButton.enabled))
            btnCapture.visibility = View.GONE
        else btnCapture.visibility = View.VISIBLE
        // Feedback message for each detection status
        val messages = configOptions.feedbackText.messages
        // DETECTION_DISABLED clears the text.
        tvFeedbackMessage.text = when (status) {
            // The when has no else branch, so any new DetectionStatus value needs a branch here
            // before the code compiles.
            DetectionStatus.NO_DETECTION -> messages.noFaceDetectedMessage
            DetectionStatus.DETECTION_DISABLED -> ""
            DetectionStatus.MULTIPLE_FACES -> messages.multipleFacesDetectedMessage
            DetectionStatus.OK -> messages.detectedFaceIsCenteredMessage
            DetectionStatus.TOO_CLOSE -> messages.detectedFaceIsTooCloseMessage
            DetectionStatus.TOO_FAR -> messages.detectedFaceIsTooFarMessage
            DetectionStatus.ON_THE_LEFT -> messages.detectedFaceIsOnTheLeftMessage
            DetectionStatus.ON_THE_RIGHT -> messages.detectedFaceIsOnTheRightMessage
            DetectionStatus.TOO_UP -> messages.detectedFaceIsTooUpMessage
            DetectionStatus.TOO_DOWN -> messages.detectedFaceIsTooDownMessage
        }

        if (status == DetectionStatus.OK) {
            if (!configOptions.faceDetection.autoCapture) {
                maskFormatView.stopFaceDetectionProgressAnimation()
                // Without auto capture, an OK face turns the frame to the success color and
                // enables the manual capture button.
                maskFormatView.setFrameColor(configOptions.mask.successColor)
                btnCapture.setEnableButton(true)
            } else {
                maskFormatView.setFrameColor(configOptions.mask.frameColor)
                // Start the mask progress animation unless it is already running
                if (!maskFormatView.animating) {
                    maskFormatView.animating = true
                    try {
                        // Level 0 resets the progress drawable. The animator then runs from 0 to 1
                        // over animationDuration, and FrameAnimatorUpdateListener passes each
                        // value to the mask; a failure is logged.
                        maskFormatView.ivMaskFormatProgressAnimation.drawable.level = 0
                        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                        maskFormatView.frameAnimator = animator
                        animator?.addUpdateListener(FrameAnimatorUpdateListener(maskFormatView))
                        maskFormatView.frameAnimator?.duration = maskFormatView.animationDuration
                        maskFormatView.frameAnimator?.start()
                    } catch (exception: Exception) {
                        Log.e("FaceSDK/MaskFormatView", "Error when try start face detection progress animation. $exception")
                    }
                }
            }
            // In single-capture mode this countdown and the mask animation are both given
            // faceDetection.duration; a repeated OK status does not restart the countdown, because
            // the flag is already set.
            if (configOptions.faceDetection.autoCapture && !autoCaptureRunning) {
                autoCaptureRunning = true
                autoCaptureTimer.start()
            }
        } else {
            // NO_DETECTION and DETECTION_DISABLED keep the normal frame color; misplaced faces and
            // multiple faces get the error color.
            val frameColor = if ((status == DetectionStatus.NO_DETECTION) || (status == DetectionStatus.DETECTION_DISABLED)) configOptions.mask.frameColor else configOptions.mask.errorColor
            maskFormatView.stopFaceDetectionProgressAnimation()
            maskFormatView.setFrameColor(frameColor)
            // DETECTION_DISABLED enables manual capture; other statuses disable the button only
            // when auto capture is off.
            if (status == DetectionStatus.DETECTION_DISABLED)
                btnCapture.setEnableButton(true)
            else if (!configOptions.faceDetection.autoCapture)
                btnCapture.setEnableButton(false)
            // Any non-OK status cancels the countdown, so the face must stay OK for one unbroken
            // duration. For example, with 2000 ms, a face that is OK for 1500 ms and then TOO_FAR
            // cancels the countdown, and the next OK starts a fresh 2000 ms.
            autoCaptureTimer.cancel()
            autoCaptureRunning = false
        }
    }

    /**
     * Visibility changes only when isVisibilityEnabled is true. An exception is logged, and every
     * setter after the failing one is left unapplied.
     */
    private fun updateButtonProperties(view: CustomButtonView, buttonOptions: FaceButtonOptions, isVisibilityEnabled: Boolean) {
        try {
            if (isVisibilityEnabled) {
                view.visibility = if (buttonOptions.enabled) View.VISIBLE else View.GONE
            }
            val labelOptions = buttonOptions.labelOptions
            val iconOptions = buttonOptions.iconOptions
            view.setTextVisibility(labelOptions.enabled)
            view.setIconVisibility(iconOptions.enabled)
            view.setText(labelOptions.content)
            view.setTextColor(labelOptions.textColor)
            // setImageResource has to come first, because the drawable read from ivIcon next is
            // the one just set. That drawable is wrapped with bounds from the configured icon size
            // in dp and set back at the end.
            view.setImageResource(iconOptions.iconFile)
            val iconWidth = dpToPx(requireContext(), iconOptions.iconSize.width)
            val iconHeight = dpToPx(requireContext(), iconOptions.iconSize.height)
            val originalDrawable = view.ivIcon.drawable
            val wrappedDrawable = WrappedDrawable(originalDrawable)
            wrappedDrawable.setBounds(0, 0, iconWidth, iconHeight)
            val buttonWidth = dpToPx(requireContext(), buttonOptions.buttonSize.width)
            val buttonHeight = dpToPx(requireContext(), buttonOptions.buttonSize.height)
            view.setSize(Size(buttonWidth, buttonHeight))
            view.setIconColor(iconOptions.iconColor)
            view.setBgColor(buttonOptions.backgroundColor)
            view.setPadding(dpToPx(requireContext(), buttonOptions.buttonPadding))
            view.setImageDrawable(wrappedDrawable)
        } catch (exception: Exception) {
            Log.e(TAG,"Error when trying to set button properties. $exception")
        }
    }

    /**
     * The font comes from the font resource Config.config.fontFamily, and the size is in sp; with
     * isVisibilityEnabled false the view's visibility is left as it is.
     */
    private fun updateTextProperties(view: TextView, textOptions: FaceTextOptions, isVisibilityEnabled: Boolean) {
        try {
            if (isVisibilityEnabled) {
                view.visibility = if (textOptions.enabled) View.VISIBLE else View.GONE
            }
            val typeface = ResourcesCompat.getFont(requireContext(), Config.config.fontFamily)
            view.typeface = typeface
            view.setTextColor(textOptions.textColor)
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textOptions.textSize.toFloat())
            view.text = textOptions.content
        } catch (exception: Exception) {
            Log.e(TAG,"Error when trying to set text properties. $exception")
        }
    }

    private fun updateUIProperties() {
        val configOptions: FaceConfig = Config.config
        updateTextProperties(tvScreenTitle, configOptions.titleText, true)
        updateTextProperties(tvHelpText, configOptions.helpText, true)
        // tvLoading keeps its current visibility; only its style and content come from config.
        updateTextProperties(tvLoading, configOptions.loadingText, false)
        // The feedback view gets only visibility and style here; its text is set for each status
        // in processFaceDetectionResult.
        val feedbackTextOptions = configOptions.feedbackText
        try {
            tvFeedbackMessage.visibility = if (feedbackTextOptions.enabled) View.VISIBLE else View.GONE
            val typeface = ResourcesCompat.getFont(requireContext(), Config.config.fontFamily)
            tvFeedbackMessage.typeface = typeface
            tvFeedbackMessage.setTextColor(feedbackTextOptions.textColor)
            tvFeedbackMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, feedbackTextOptions.textSize.toFloat())
        } catch (exception: Exception) {
            Log.e(TAG,"Error when trying to set text properties. $exception")
        }
        if (!configOptions.continuousCapture.enabled && !faceDetectionActive) {
            this.activity?.runOnUiThread(CallbackRunnable(this@FaceCameraFragment, 2))
        }
        updateButtonProperties(btnBack, configOptions.backButton, true)
        val flashButtonOptions = configOptions.flashButton
        try {
            btnFlash.visibility = if (flashButtonOptions.enabled) View.VISIBLE else View.GONE
            val flashOnLabelOptions = flashButtonOptions.flashOnLabelOptions
            val flashOffLabelOptions = flashButtonOptions.flashOffLabelOptions
            // Each flash button property comes from either the on or the off option set according
            // to flashEnabled, so a toggle followed by this call swaps label, icon, colors and
            // icon size together.
            btnFlash.setTextVisibility(if (flashEnabled) flashOnLabelOptions.enabled else flashOffLabelOptions.enabled)
            val flashOnIconOptions = flashButtonOptions.flashOnIconOptions
            val flashOffIconOptions = flashButtonOptions.flashOffIconOptions
            btnFlash.setIconVisibility(if (flashEnabled) flashOnIconOptions.enabled else flashOffIconOptions.enabled)
            btnFlash.setText(if (flashEnabled) flashOnLabelOptions.content else flashOffLabelOptions.content)
            btnFlash.setTextColor(if (flashEnabled) flashOnLabelOptions.textColor else flashOffLabelOptions.textColor)
            btnFlash.setImageResource(if (flashEnabled) flashOnIconOptions.iconFile else flashOffIconOptions.iconFile)
            val iconWidth = if (flashEnabled) dpToPx(requireContext(), flashOnIconOptions.iconSize.width) else dpToPx(requireContext(), flashOffIconOptions.iconSize.width)
            val iconHeight = if (flashEnabled) dpToPx(requireContext(), flashOnIconOptions.iconSize.height) else dpToPx(requireContext(), flashOffIconOptions.iconSize.height)
            val originalDrawable = btnFlash.ivIcon.drawable
            val wrappedDrawable = WrappedDrawable(originalDrawable)
            wrappedDrawable.setBounds(0, 0, iconWidth, iconHeight)
            val buttonWidth = dpToPx(requireContext(), flashButtonOptions.buttonSize.width)
            val buttonHeight = dpToPx(requireContext(), flashButtonOptions.buttonSize.height)
            btnFlash.setSize(Size(buttonWidth, buttonHeight))
            btnFlash.setIconColor(if (flashEnabled) flashOnIconOptions.iconColor else flashOffIconOptions.iconColor)
            btnFlash.setBgColor(flashButtonOptions.backgroundColor)
            btnFlash.setPadding(dpToPx(requireContext(), flashButtonOptions.buttonPadding))
            btnFlash.setImageDrawable(wrappedDrawable)
        } catch (exception: Exception) {
            Log.e(TAG,"Error when trying to set button properties. $exception")
        }
        updateButtonProperties(btnSwitchCamera, configOptions.switchCameraButton, true)
        updateButtonProperties(btnCapture, configOptions.captureButton, false)
        // With neither continuous capture nor detection, an enabled button is shown. With
        // detection but no auto capture, it is shown disabled until an OK status enables it. In
        // all other cases its visibility is not changed here.
        if (!configOptions.continuousCapture.enabled && !faceDetectionActive && configOptions.captureButton.enabled) btnCapture.visibility = View.VISIBLE
        else if(!configOptions.continuousCapture.enabled && faceDetectionActive && !configOptions.faceDetection.autoCapture && configOptions.captureButton.enabled) {
            btnCapture.visibility = View.VISIBLE
            btnCapture.setEnableButton(false)
        }
        // The mask gets the frame color for its normal state, the success color for the progress
        // animator, and faceDetection.duration as the animation length.
        maskFormatView.visibility = if (configOptions.mask.enabled) View.VISIBLE else View.GONE
        maskFormatView.setMaskFormat(configOptions.mask.type)
        maskFormatView.setFrameColor(configOptions.mask.frameColor)
        maskFormatView.setFrameAnimatorColor(configOptions.mask.successColor)
        maskFormatView.setBgColor(configOptions.mask.overlayColor)
        maskFormatView.setAnimationDuration(configOptions.faceDetection.duration)
    }

    private fun updateWindowBrightness(isCleaning: Boolean) {
        // Returns early when the fragment is not attached to an activity, since requireActivity
        // below would throw.
        if (activity == null) return
        // isFlashOn is true only when the lens has a flash unit and the flash mode is not OFF.
        val isFlashOn = cameraSource.characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true && cameraSource.flashMode != CameraSourceFlashMode.OFF
        // Full screen brightness is forced only for the front lens with the flash off, and
        // never while cleaning up.
        val forceMaxBrightness = !isCleaning && (lensDirection == FaceCameraLensDirection.FRONT) && !isFlashOn
        // BRIGHTNESS_OVERRIDE_NONE (-1) means use the system brightness setting
        val brightness = if (forceMaxBrightness) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL else WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        // The attributes are read, changed and assigned back; the assignment is what makes the
        // window apply the new brightness.
        with(requireActivity().window) {
            val layoutParams = attributes
            layoutParams.screenBrightness = brightness
            attributes = layoutParams
        }
    }

    // CountDownTimer implementations for auto capture
    private class AutoCaptureTimer(private val fragment: FaceCameraFragment, interval: Long, tickInterval: Long) : CountDownTimer(interval, tickInterval) {
        override fun onTick(millisUntilFinished: Long) {}
        /**
         * In continuous mode this only raises captureRequested for the next frame and clears
         * autoCaptureRunning, so a later frame restarts the countdown. Otherwise the detector is
         * cleared so that no more statuses arrive, and the capture button is clicked
         * programmatically.
         */
        override fun onFinish() {
            val continuousCapture = Config.config.continuousCapture.enabled
            if (continuousCapture) {
                fragment.captureRequested = true
                fragment.autoCaptureRunning = false
            } else {
                fragment.activity?.runOnUiThread(CaptureUiRunnable(fragment, 1))
                fragment.faceDetectorHelper.clearFaceDetector()
                fragment.btnCapture.performClick()
            }
        }
    }

    // CountDownTimer implementations for the maximum face detection time
    private class MaxFaceDetectionTimer(private val fragment: FaceCameraFragment, interval: Long, tickInterval: Long) : CountDownTimer(interval, tickInterval) {
        override fun onTick(millisUntilFinished: Long) {}
        /**
         * Turns detection off for the rest of the fragment's life, and maxDetectionStarted stays
         * true. Handling DETECTION_DISABLED then clears the feedback text, resets the frame color,
         * cancels auto capture, and shows and enables the capture button.
         */
        override fun onFinish() {
            fragment.faceDetectionActive = false
            fragment.faceDetectorHelper.clearFaceDetector()
            fragment.processFaceDetectionResult(DetectionStatus.DETECTION_DISABLED)
        }
    }
}
