/*
 * Drives the face-capture screen end to end under Robolectric with native graphics, with
 * FakeCamera and FakeCameraReader shadowing the camera so each test chooses where a face appears.
 * FaceRun starts the screen with a config map, and its frame and idle helpers push camera frames
 * and run the loopers until a condition holds. Each test then reads the feedback text, the mask
 * frame colour, the button states and the images sent back. FakeCamera.face is static, so the
 * After method restores a centred face for the next test.
 */
package br.com.dalterio.facesdk

import FaceRun
import FakeCamera
import FakeCameraReader
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.hardware.camera2.CameraMetadata
import android.view.View
import android.widget.ImageView
import br.com.dalterio.facesdk.camera.CameraSource.CameraSourceFlashMode
import faceConfigMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [FakeCamera::class, FakeCameraReader::class])
class FaceScreenTest {
    @After
    fun centreTheFace() {
        // Without this reset, a test that moves or removes the face would change the starting face
        // of the tests after it.
        FakeCamera.face = RectF(0.3f, 0.25f, 0.7f, 0.75f)
    }

    /** The colour the mask's frame is drawn in (its outline's top pixel). */
    private fun FaceRun.frameColour(): Int {
        // The drawable is drawn into a 100 by 100 bitmap; pixel (50, 2) lies on the top of the
        // outline, so its colour is the frame colour.
        val drawable = fragment.view!!.findViewById<ImageView>(R.id.ivMaskFormat).drawable
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, 100, 100)
        drawable.draw(Canvas(bitmap))
        return bitmap.getPixel(50, 2)
    }

    /**
     * Merges the given keys into one section of the default fixture and returns the pair that
     * FaceRun takes.
     */
    private fun section(name: String, vararg values: Pair<String, Any>) =
        name to (faceConfigMap()[name] as Map<*, *>) + values

    @Test
    fun refusedCameraPermissionShowsTheDialogWithSettingsAndCancel() {
        val run = FaceRun(grant = false)
        assertEquals(true, run.reply.value)
        // A result of -1 is a denial, which must show the dialog and hide the progress view.
        run.screen.onRequestPermissionsResult(1, arrayOf(android.Manifest.permission.CAMERA), intArrayOf(-1))
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(View.GONE, run.screen.progressView.visibility)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        run.idle()
        // Started activities are drained until the settings intent turns up, since others may have
        // been started before it.
        val settings = generateSequence { shadowOf(run.screen).nextStartedActivityForResult }
            .first { it.intent.action == android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        // After granting and returning from settings, exactly one fragment must be present; cancel
        // on the latest dialog then finishes the screen.
        shadowOf(run.app).grantPermissions(android.Manifest.permission.CAMERA)
        shadowOf(run.screen).receiveResult(settings.intent, 0, null)
        run.idle()
        assertEquals(1, run.screen.supportFragmentManager.fragments.size)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        run.idle()
        assertTrue(run.screen.isFinishing)
    }

    @Test
    fun eachFrameIsDetectedAndSetsTheMessageFrameColourAndCaptureButton() {
        val run = FaceRun()
        run.openCamera()
        assertEquals("Title", run.fragment.view!!.findViewById<android.widget.TextView>(R.id.tvScreenTitle).text.toString())
        // The front lens is mirrored: a face on the sensor's right shows on the left.
        FakeCamera.face = RectF(0.68f, 0.3f, 0.98f, 0.7f)
        run.frame { run.fragment.tvFeedbackMessage.text.isNotEmpty() }
        assertEquals("detectedFaceIsOnTheLeft", run.fragment.tvFeedbackMessage.text.toString())
        assertEquals(Color.RED, run.frameColour())
        assertFalse(run.fragment.btnCapture.isEnabled)
        // With no face, the message is noFaceDetected and the frame is white; the centred face
        // then gives a green frame and an enabled, visible capture button.
        FakeCamera.face = null
        run.frame { run.fragment.tvFeedbackMessage.text.toString() == "noFaceDetected" }
        assertEquals(Color.WHITE, run.frameColour())
        FakeCamera.face = RectF(0.3f, 0.25f, 0.7f, 0.75f)
        run.frame { run.fragment.btnCapture.isEnabled }
        assertEquals("detectedFaceIsCentered", run.fragment.tvFeedbackMessage.text.toString())
        assertEquals(Color.GREEN, run.frameColour())
        assertEquals(View.VISIBLE, run.fragment.btnCapture.visibility)
    }

    @Test
    fun afterTheMaximumDetectionTimeDetectionStopsAndManualCaptureIsOffered() {
        // With maxFaceDetectionTime at 300, advancing the main looper by 400 ms stops detection:
        // the message is cleared and manual capture is enabled, even though the face is still off
        // centre.
        val run = FaceRun(section("faceDetection", "maxFaceDetectionTime" to 300))
        run.openCamera()
        FakeCamera.face = RectF(0.02f, 0.3f, 0.32f, 0.7f)
        run.frame { run.fragment.tvFeedbackMessage.text.isNotEmpty() }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        assertEquals("", run.fragment.tvFeedbackMessage.text.toString())
        assertTrue(run.fragment.btnCapture.isEnabled)
        assertEquals(View.VISIBLE, run.fragment.btnCapture.visibility)
    }

    @Test
    fun continuousCaptureSendsOneImagePerIntervalThenCloses() {
        // Asks for two PNG frames 100 apart; each round pushes a frame, advances the looper by 150
        // ms, more than the interval, and waits for images, stopping once the screen finishes.
        val run = FaceRun(section("continuousCapture", "enabled" to true, "timeToCapture" to 100, "maxNumberFrames" to 2), "imageFormat" to "png")
        run.openCamera()
        repeat(8) {
            if (run.screen.isFinishing) return@repeat
            run.frame(50)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150))
            run.idle(50) { run.images.size >= 2 }
        }
        assertEquals(2, run.images.size)
        val png = run.images.first()
        // 0x89 followed by 'P' starts the PNG signature, and the image must decode to 320 pixels
        // wide.
        assertEquals(0x89.toByte() to 'P'.code.toByte(), png[0] to png[1])
        assertEquals(320, BitmapFactory.decodeByteArray(png, 0, png.size).width)
        assertTrue(run.screen.isFinishing)
    }

    @Test
    fun flashSwitchAndBackButtons() {
        // The back lens starts with flash OFF; one click sets it to ALWAYS and shows the On label,
        // and both flash and capture stay enabled.
        val run = FaceRun("lensDirection" to "back")
        run.openCamera()
        assertEquals(CameraSourceFlashMode.OFF, run.fragment.cameraSource.flashMode)
        run.fragment.btnFlash.performClick()
        run.idle()
        assertEquals(CameraSourceFlashMode.ALWAYS, run.fragment.cameraSource.flashMode)
        assertEquals("On", run.fragment.btnFlash.tvText.text.toString())
        assertTrue(run.fragment.btnFlash.isEnabled && run.fragment.btnCapture.isEnabled)
        run.fragment.btnSwitchCamera.performClick()
        // Waits until the source is front-facing and has a new capture session, after which the
        // switch button must be usable again.
        run.idle { run.fragment.cameraSource.isFrontFacing && run.fragment.cameraSource.captureSession != null }
        assertEquals(CameraMetadata.LENS_FACING_FRONT, run.fragment.cameraSource.characteristics.get(android.hardware.camera2.CameraCharacteristics.LENS_FACING))
        assertTrue(run.fragment.btnSwitchCamera.isEnabled)
        // Back finishes the screen at once, with no idling needed.
        run.fragment.btnBack.performClick()
        assertTrue(run.screen.isFinishing)
    }

    @Test
    fun theCaptureButtonTakesAStillAndSendsItAsJpeg() {
        val run = FaceRun()
        run.openCamera()
        run.frame { run.fragment.btnCapture.isEnabled }
        run.fragment.btnCapture.performClick()
        // Waits up to 2000 for the image to arrive and the screen to finish; the result must start
        // with the JPEG marker FF D8.
        run.idle(2000) { run.images.isNotEmpty() && run.screen.isFinishing }
        val jpeg = run.images.single()
        assertEquals(0xFF.toByte() to 0xD8.toByte(), jpeg[0] to jpeg[1])
        val still = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        assertEquals(320, still.width)
        // (160, 120) is the centre of the 320-pixel-wide still, where the face is drawn: red must
        // be above 200 and blue below 170.
        val centre = still.getPixel(160, 120)
        assertTrue("the face's colour, not the grey around it", Color.red(centre) > 200 && Color.blue(centre) < 170)
        assertTrue(run.screen.isFinishing)
    }

    @Test
    fun aStillIsTakenWhileThreeStaleImagesWaitInTheCaptureReader() {
        val run = FaceRun()
        run.openCamera()
        // Three images are queued in the capture reader before the click, yet exactly one image
        // must be sent.
        repeat(3) { FakeCamera.draw(run.fragment.cameraSource.captureImageReader!!.surface) }
        run.frame { run.fragment.btnCapture.isEnabled }
        run.fragment.btnCapture.performClick()
        run.idle(2000) { run.images.isNotEmpty() && run.screen.isFinishing }
        assertEquals(1, run.images.size)
    }

    @Test
    fun anOkFaceHeldForTheDetectionTimeAnimatesTheMaskThenCaptures() {
        // With autoCapture and a 200 ms time to capture, a good face hides the capture button and
        // animates the mask; advancing 250 ms passes that time, and the still is taken and sent
        // without a click.
        val run = FaceRun(section("faceDetection", "autoCapture" to true, "timeToCapture" to 200))
        run.openCamera()
        run.frame { run.fragment.tvFeedbackMessage.text.isNotEmpty() }
        assertEquals(View.GONE, run.fragment.btnCapture.visibility)
        assertTrue(run.fragment.maskFormatView.animating)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250))
        run.idle(2000) { run.images.isNotEmpty() && run.screen.isFinishing }
        assertEquals(1, run.images.size)
        assertTrue(run.screen.isFinishing)
    }
}
