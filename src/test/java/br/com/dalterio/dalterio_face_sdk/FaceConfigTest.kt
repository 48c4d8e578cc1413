/*
 * Converts a nested map, as a Dart caller would send it, into a face-capture config through
 * mapToFaceConfig, and checks every section field by field. The shared faceConfigMap fixture
 * supplies a complete, valid map; tests override single keys or merge new keys into a nested
 * section with map plus. Colours, fonts and icons that don't resolve fall back to defaults, while
 * a missing key or a wrongly typed value makes the whole conversion throw.
 */
package br.com.dalterio.dalterio_face_sdk

import android.graphics.Color
import android.util.Size
import br.com.dalterio.facesdk.config.FaceFlashButtonOptions
import br.com.dalterio.facesdk.config.enums.FaceCameraLensDirection
import br.com.dalterio.facesdk.config.enums.FaceImageFormat
import br.com.dalterio.facesdk.config.enums.FaceMaskFormat
import br.com.dalterio.facesdk.config.enums.FaceResolutionPreset
import faceConfigMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FaceConfigTest {
    /**
     * The Robolectric application context, which mapToFaceConfig needs to resolve font and
     * drawable names to resource ids.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theDartMapBecomesAFaceConfigSectionBySection() {
        // Font and icon names in the map become resource ids, and colour strings become ARGB ints.
        val c = mapToFaceConfig(faceConfigMap(), context)
        assertEquals(listOf(FaceResolutionPreset.LOW, FaceCameraLensDirection.FRONT, FaceImageFormat.JPEG, "key", false,
            br.com.dalterio.facesdk.R.font.poppins_regular),
            listOf(c.resolutionPreset, c.lensDirection, c.imageFormat, c.licenseKey, c.flashEnabled, c.fontFamily))
        c.continuousCapture.run { assertEquals(listOf(false, 200L, 3), listOf(enabled, intervalMillis, frameCount)) }
        c.faceDetection.run {
            assertEquals(listOf(true, false, false, 300L, 5000L, 0.5f),
                listOf(enabled, autoCapture, allowMultipleFaces, duration, maxDetectionTimeMillis, minConfidence))
        }
        c.mask.run {
            // 0x80000000 is black at half alpha; toInt keeps its bits, so the expected value is a
            // negative Int.
            assertEquals(listOf(true, FaceMaskFormat.ELLIPSE, 0x80000000.toInt(), Color.WHITE, Color.GREEN, Color.RED),
                listOf(enabled, type, overlayColor, frameColor, successColor, errorColor))
        }
        // The three text sections share one fixture shape, so each has colour #112233 and size 18
        // but its own content.
        for ((t, content) in listOf(c.titleText to "Title", c.helpText to "Help", c.loadingText to "Loading"))
            assertEquals(listOf(true, content, Color.parseColor("#112233"), 18), listOf(t.enabled, t.content, t.textColor, t.textSize))
        c.feedbackText.run {
            assertEquals(listOf(true, Color.WHITE, 16, "noFaceDetected", "detectedFaceIsTooDown"),
                listOf(enabled, textColor, textSize, messages.noFaceDetectedMessage, messages.detectedFaceIsTooDownMessage))
        }
        // The three buttons also share one fixture shape and differ only in their icon resource.
        for ((b, icon) in listOf(c.backButton to R.drawable.ic_arrow_back, c.switchCameraButton to R.drawable.ic_switch_camera,
                c.captureButton to R.drawable.ic_camera)) {
            assertEquals(listOf(true, Color.parseColor("#778899"), 4, Size(40, 30)), listOf(b.enabled, b.backgroundColor, b.buttonPadding, b.buttonSize))
            assertEquals(listOf(icon, Color.parseColor("#445566"), Size(40, 30)), listOf(b.iconOptions.iconFile, b.iconOptions.iconColor, b.iconOptions.iconSize))
        }
        c.flashButton.run {
            assertEquals(listOf(true, R.drawable.ic_flash_on, R.drawable.ic_flash_off, "On", "Off"),
                listOf(enabled, flashOnIconOptions.iconFile, flashOffIconOptions.iconFile, flashOnLabelOptions.content, flashOffLabelOptions.content))
        }
    }

    @Test
    fun coloursAndNamesThatDoNotResolveKeepTheirFallbacks() {
        // Each override tests one fallback: an unknown font, an unparseable frame colour, an empty
        // error colour, a too-short background colour and an unknown icon name. The nested
        // sections are merged with plus, so their other keys stay valid.
        val map = faceConfigMap("fontFamily" to "no_such_font",
            "mask" to (faceConfigMap()["mask"] as Map<*, *>) + mapOf("frameColor" to "nope", "frameErrorColor" to ""),
            "captureButton" to (faceConfigMap()["captureButton"] as Map<*, *>) + mapOf("backgroundColor" to "#12",
                "iconOptions" to ((faceConfigMap()["captureButton"] as Map<*, *>)["iconOptions"] as Map<*, *>) + ("iconFile" to "no_such_icon")))
        val c = mapToFaceConfig(map, context)
        assertEquals(R.font.roboto, c.fontFamily)
        // Bad colours fall back field by field: the frame goes to white and the error colour to
        // #E25353, not to the fixture values.
        assertEquals(listOf(Color.WHITE, Color.parseColor("#E25353")), listOf(c.mask.frameColor, c.mask.errorColor))
        assertEquals(listOf(Color.WHITE, R.drawable.ic_camera), listOf(c.captureButton.backgroundColor, c.captureButton.iconOptions.iconFile))
        // With a null context the font name can't be resolved, so the default roboto id is used.
        assertEquals(R.font.roboto, mapToFaceConfig(faceConfigMap(), null).fontFamily)
    }

    @Test
    fun flashButtonOptionsMadeEmptyHaveTheDocumentedDefaults() {
        // A no-argument instance carries these defaults, and two such instances must be equal with
        // equal hashes for the sets to match.
        val o = FaceFlashButtonOptions()
        assertEquals(listOf(Size(56, 56), br.com.dalterio.facesdk.R.drawable.ic_flash_on, Color.parseColor("#FFCC01"), "Flash On", "Flash Off"),
            listOf(o.buttonSize, o.flashOnIconOptions.iconFile, o.flashOnIconOptions.iconColor, o.flashOnLabelOptions.content, o.flashOffLabelOptions.content))
        assertEquals(setOf(o), setOf(FaceFlashButtonOptions()))
    }

    @Test
    fun aMissingKeyOrAWrongTypeThrows() {
        // Any exception type passes: a missing section, a String where a Boolean is expected, or
        // an extra key inside faceDetection must each fail the conversion.
        assertThrows(Exception::class.java) { mapToFaceConfig(faceConfigMap() - "helpText", context) }
        assertThrows(Exception::class.java) { mapToFaceConfig(faceConfigMap("flashEnabled" to "yes"), context) }
        assertThrows(Exception::class.java) {
            mapToFaceConfig(faceConfigMap("faceDetection" to (faceConfigMap()["faceDetection"] as Map<*, *>) + ("scoreThreshold" to 1)), context)
        }
    }
}
