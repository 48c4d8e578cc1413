/*
 * Holds every setting for a face capture session as one Serializable object: scalar choices in var
 * properties, and grouped options (continuous capture, detection, mask, texts, buttons) in val
 * properties whose objects are built and filled at construction. Callers tune a session by
 * assigning the vars or by changing fields on the nested objects, since the references themselves
 * cannot be replaced. equals, hashCode and toString each walk the same seventeen properties and
 * rely on the nested classes' own implementations, so two configs are equal only when every nested
 * group is.
 */
package br.com.dalterio.facesdk.config

import android.graphics.Color
import android.util.Size
import androidx.annotation.FontRes
import androidx.annotation.Keep
import br.com.dalterio.facesdk.R
import br.com.dalterio.facesdk.config.enums.FaceCameraLensDirection
import br.com.dalterio.facesdk.config.enums.FaceImageFormat
import br.com.dalterio.facesdk.config.enums.FaceMaskFormat
import br.com.dalterio.facesdk.config.enums.FaceResolutionPreset
import java.io.Serializable
import kotlin.time.Duration.Companion.seconds

/**
 * Takes no arguments; each new instance builds fresh nested option objects, so changing one
 * config's mask or buttons does not touch another config.
 */
class FaceConfig() : Serializable {

    /**
     ** A licença necessária na inicialização da biblioteca
     **
     **
     ** Default: ""
     **/
    @Keep
    var licenseKey : String =
        ""
        /**
         **
         ** A licença necessária na inicialização da biblioteca
         **
         **
         ** Default: ""
         **/
        get

    @Keep
    var resolutionPreset: FaceResolutionPreset =
        FaceResolutionPreset.MEDIUM
        /**
         ** A configuração de resolução da imagem capturada
         **
         **
         ** Default: FaceResolutionPreset.MEDIUM
         **/
        get

    @Keep
    var lensDirection: FaceCameraLensDirection =
        FaceCameraLensDirection.FRONT
        /**
         ** Lente inicial utilizada pela câmera
         **
         **
         ** Default: FaceCameraLensDirection.FRONT
         **/
        get

    @Keep
    var imageFormat: FaceImageFormat =
        FaceImageFormat.JPEG
        /**
         ** O formato da imagem retornada
         **
         **
         ** Default: FaceImageFormat.JPEG
         **/
        get

    /**
     * The interval is a Long in milliseconds, so 1000 here is one second.
     */
    @Keep
    val continuousCapture: FaceContinuousCaptureOptions =
        FaceContinuousCaptureOptions().also {
            it.enabled = false
            it.intervalMillis = 1000
            it.frameCount = 20
        }
        /**
         ** Configurações da captura contínua
         **
         **
         ** Default: FaceContinuousCaptureOptions(
         **  enabled = false,
         **  intervalMillis = 1000.milliseconds,
         **  frameCount = 20
         ** )
         **/
        get

    /**
     * Besides the defaults listed below, auto capture starts on and multiple faces
     * start off.
     */
    @Keep
    val faceDetection : FaceDetectionOptions =
        FaceDetectionOptions().also {
            it.enabled = true
            it.autoCapture = true
            it.allowMultipleFaces = false
            // Durations are turned into plain Long milliseconds: 3.seconds gives 3000 and, below,
            // 40.seconds gives 40000; any fraction below one millisecond would be dropped.
            it.duration = 3.seconds.inWholeMilliseconds
            it.maxDetectionTimeMillis = 40.seconds.inWholeMilliseconds
            it.minConfidence = 0.7f
        }
        /**
         ** Configurações da detecção de faces
         **
         **
         ** Default: FaceDetectionOptions(
         **  enabled = true,
         **  duration = 3.seconds,
         **  maxDetectionTimeMillis = 40.seconds,
         **  minConfidence = 0.7f
         ** )
         **/
        get

    @Keep
    var flashEnabled : Boolean =
        false
        /**
         ** Flash ligado/desligado no início da câmera
         **
         **
         ** Default: false
         **/
        get

    @Keep
    @FontRes
    var fontFamily : Int =
        R.font.poppins_regular
        /**
         ** A família de fontes
         **
         **
         ** Default: R.font.poppins_regular
         **/
        get

    @Keep
    val mask : FaceMaskOptions =
        FaceMaskOptions().also {
            it.enabled = true
            it.type = FaceMaskFormat.FACE
            // Color.parseColor runs on every construction and throws IllegalArgumentException for
            // a malformed string, so an edited literal fails when the config is created, not when
            // the mask is drawn.
            it.overlayColor = Color.parseColor("#CC000000") // Preto com 80%
            it.frameColor = Color.WHITE
            it.successColor = Color.parseColor("#16AC81")
            it.errorColor = Color.parseColor("#E25353")
        }
        get

    @Keep
    val titleText : FaceTextOptions =
        FaceTextOptions("Capturando Face")
        get

    @Keep
    val loadingText : FaceTextOptions =
        FaceTextOptions("Processando...")
        get

    @Keep
    val helpText : FaceTextOptions =
        FaceTextOptions("Encaixe seu rosto no formato abaixo")
        get

    @Keep
    val feedbackText : FaceFeedbackTextOptions =
        FaceFeedbackTextOptions().also {
            it.enabled = true
            // The inner also rebinds it to the messages object. All nine lateinit strings are set
            // here, which this config's equals, hashCode and toString depend on, since reading an
            // unset one throws.
            it.messages = FaceFeedbackTextMessages().also {
                it.noFaceDetectedMessage = "Nenhuma face detectada"
                it.multipleFacesDetectedMessage = "Múltiplas faces detectadas"
                it.detectedFaceIsCenteredMessage = "Mantenha o celular parado"
                it.detectedFaceIsTooCloseMessage = "Afaste o rosto da câmera"
                it.detectedFaceIsTooFarMessage = "Aproxime o rosto da câmera"
                it.detectedFaceIsOnTheLeftMessage = "Mova o celular para a direita"
                it.detectedFaceIsOnTheRightMessage = "Mova o celular para a esquerda"
                it.detectedFaceIsTooUpMessage = "Mova o celular para baixo"
                it.detectedFaceIsTooDownMessage = "Mova o celular para cima"
            }
            it.textColor = Color.WHITE
            // Matches FaceFeedbackTextOptions' own default of 14, while enabled above is switched
            // from that class's default false to true.
            it.textSize = 14
        }
        get

    /**
     * Keeps the button constructor's defaults for enabled, padding and size (true, 0, 56x56) and
     * changes only the background to transparent and the icon color to white.
     */
    @Keep
    val backButton : FaceButtonOptions =
        FaceButtonOptions(backgroundColor = Color.TRANSPARENT, iconOptions = FaceIconOptions(iconFile = R.drawable.ic_arrow_left, iconColor = Color.WHITE), labelOptions = FaceTextOptions("Voltar"))
        get

    /**
     * FaceFlashButtonOptions has no constructor arguments; its fields have defaults of their own
     * and are all assigned here.
     */
    @Keep
    val flashButton : FaceFlashButtonOptions =
        FaceFlashButtonOptions().also {
            // Starts hidden, unlike the other three buttons, whose enabled comes from the
            // FaceButtonOptions default of true; its labels are also given size 12 here.
            it.enabled = false
            it.backgroundColor = Color.WHITE
            it.buttonPadding = 0
            it.buttonSize = Size(56, 56)
            it.flashOnIconOptions = FaceIconOptions(iconFile = R.drawable.ic_flash_on, iconColor = Color.parseColor("#FFCC01"))
            it.flashOnLabelOptions = FaceTextOptions("Flash On", 12)
            it.flashOffIconOptions = FaceIconOptions(iconFile = R.drawable.ic_flash_off)
            it.flashOffLabelOptions = FaceTextOptions("Flash Off", 12)
        }
        get

    /**
     * Leaves every button default in place, white background included; only the icon and label are
     * supplied.
     */
    @Keep
    val switchCameraButton : FaceButtonOptions =
        FaceButtonOptions(iconOptions = FaceIconOptions(iconFile = R.drawable.ic_switch_camera), labelOptions = FaceTextOptions("Trocar Câmera", 12))
        get

    @Keep
    val captureButton : FaceButtonOptions =
        FaceButtonOptions(iconOptions = FaceIconOptions(iconFile = R.drawable.ic_camera), labelOptions = FaceTextOptions("Capturar", 12))
        get

    /**
     * Nested groups are compared with their own equals, so the result is only as deep as those
     * implementations; a feedbackText whose messages were never assigned would throw here.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaceConfig) return false

        if (licenseKey != other.licenseKey) return false
        if (resolutionPreset != other.resolutionPreset) return false
        if (lensDirection != other.lensDirection) return false
        if (imageFormat != other.imageFormat) return false
        if (flashEnabled != other.flashEnabled) return false
        if (fontFamily != other.fontFamily) return false
        if (continuousCapture != other.continuousCapture) return false
        if (faceDetection != other.faceDetection) return false
        if (mask != other.mask) return false
        if (titleText != other.titleText) return false
        if (loadingText != other.loadingText) return false
        if (helpText != other.helpText) return false
        if (feedbackText != other.feedbackText) return false
        if (backButton != other.backButton) return false
        if (flashButton != other.flashButton) return false
        if (switchCameraButton != other.switchCameraButton) return false
        if (captureButton != other.captureButton) return false

        return true
    }

    /**
     * Uses the same seventeen properties in the same order as equals, so equal configs hash alike.
     * Since every setting is mutable, changing one after the config is used as a map key or set
     * element changes its hash and the entry can no longer be found.
     */
    override fun hashCode(): Int {
        var result = licenseKey.hashCode()
        result = 31 * result + resolutionPreset.hashCode()
        result = 31 * result + lensDirection.hashCode()
        result = 31 * result + imageFormat.hashCode()
        result = 31 * result + (if (flashEnabled) 1 else 0)
        result = 31 * result + fontFamily
        result = 31 * result + continuousCapture.hashCode()
        result = 31 * result + faceDetection.hashCode()
        result = 31 * result + mask.hashCode()
        result = 31 * result + titleText.hashCode()
        result = 31 * result + loadingText.hashCode()
        result = 31 * result + helpText.hashCode()
        result = 31 * result + feedbackText.hashCode()
        result = 31 * result + backButton.hashCode()
        result = 31 * result + flashButton.hashCode()
        result = 31 * result + switchCameraButton.hashCode()
        result = 31 * result + captureButton.hashCode()
        return result
    }

    /**
     * Each nested group prints through its own toString, so the result is one long line of nested
     * parentheses.
     */
    override fun toString(): String {
        return "FaceConfig(licenseKey=$licenseKey, resolutionPreset=$resolutionPreset, lensDirection=$lensDirection, imageFormat=$imageFormat, flashEnabled=$flashEnabled, fontFamily=$fontFamily, continuousCapture=$continuousCapture, faceDetection=$faceDetection, mask=$mask, titleText=$titleText, loadingText=$loadingText, helpText=$helpText, feedbackText=$feedbackText, backButton=$backButton, flashButton=$flashButton, switchCameraButton=$switchCameraButton, captureButton=$captureButton)"
    }
}
