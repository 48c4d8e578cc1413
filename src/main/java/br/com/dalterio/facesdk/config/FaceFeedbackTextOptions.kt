package br.com.dalterio.facesdk.config

import android.graphics.Color
import androidx.annotation.Keep
import java.io.Serializable

/**
 * Styling and texts for the feedback message. The property starts as false; the true default comes
 * from FaceConfig setting it. messages has no default and must be assigned before use.
 */
class FaceFeedbackTextOptions() : Serializable {
    /**
     ** Exibe ou não a mensagem para alinhar o rosto com a máscara
     **
     **
     ** Default: true
     **/
    @Keep
    var enabled : Boolean = false
        /**
         **
         ** Exibe ou não a mensagem para alinhar o rosto com a máscara
         **
         **
         ** Default: true
         **/
        get

    /**
     ** Mensagens exibidas para o usuário com o feedback das validações
     **
     **
     ** Default: FaceFeedbackTextMessages(
     **  noFaceDetectedMessage = "Nenhuma face detectada",
     **  multipleFacesDetectedMessage = "Múltiplas faces detectadas",
     **  detectedFaceIsCenteredMessage = "Mantenha o celular parado",
     **  detectedFaceIsTooCloseMessage = "Afaste o rosto da câmera",
     **  detectedFaceIsTooFarMessage = "Aproxime o rosto da câmera",
     **  detectedFaceIsOnTheLeftMessage = "Mova o celular para a direita",
     **  detectedFaceIsOnTheRightMessage = "Mova o celular para a esquerda",
     **  detectedFaceIsTooUpMessage = "Mova o celular para baixo",
     **  detectedFaceIsTooDownMessage = "Mova o celular para cima"
     ** )
     **/
    @Keep
    lateinit var messages : FaceFeedbackTextMessages
        /**
        **
        ** Mensagens exibidas para o usuário com o feedback das validações
        **
        **
        ** Default: FaceFeedbackTextMessages(
        **  noFaceDetectedMessage = "Nenhuma face detectada",
        **  multipleFacesDetectedMessage = "Múltiplas faces detectadas",
        **  detectedFaceIsCenteredMessage = "Mantenha o celular parado",
        **  detectedFaceIsTooCloseMessage = "Afaste o rosto da câmera",
        **  detectedFaceIsTooFarMessage = "Aproxime o rosto da câmera",
        **  detectedFaceIsOnTheLeftMessage = "Mova o celular para a direita",
        **  detectedFaceIsOnTheRightMessage = "Mova o celular para a esquerda",
        **  detectedFaceIsTooUpMessage = "Mova o celular para baixo",
        **  detectedFaceIsTooDownMessage = "Mova o celular para cima"
        ** )
        **/
        get

    /**
     ** Cor do texto
     **
     **
     ** Default: Color.WHITE
     **/
    @Keep
    var textColor : Int = Color.WHITE
        /**
         **
         ** Cor do texto
         **
         **
         ** Default: Color.WHITE
         **/
        get

    /**
     ** Tamanho do texto
     **
     **
     ** Default: 14
     **/
    @Keep
    var textSize : Int = 14
        /**
         **
         ** Tamanho do texto
         **
         **
         ** Default: 14
         **/
        get

    /**
     * Compares all four fields; reading messages here throws if it was never assigned on either
     * instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaceFeedbackTextOptions) return false

        if (enabled != other.enabled) return false
        if (messages != other.messages) return false
        if (textColor != other.textColor) return false
        if (textSize != other.textSize) return false

        return true
    }

    /**
     * textColor and textSize are added as raw Ints. Example for the messages hash only, with
     * enabled = true: 31 * 1 + messages.hashCode().
     */
    override fun hashCode(): Int {
        var result = if (enabled) 1 else 0
        result = 31 * result + messages.hashCode()
        result = 31 * result + textColor
        result = 31 * result + textSize
        return result
    }

    override fun toString(): String {
        return "FaceFeedbackTextOptions(enabled=$enabled, messages=$messages, textColor=$textColor, textSize=$textSize)"
    }
}
