package br.com.dalterio.facesdk.config

import android.graphics.Color
import android.util.Size
import androidx.annotation.Keep
import br.com.dalterio.facesdk.R
import java.io.Serializable

/**
 * Flash button options. The button starts hidden; every field starts with the default its
 * documentation gives.
 */
class FaceFlashButtonOptions() : Serializable {
    /**
     ** Exibir o botão
     **
     **
     ** Default: false
     **/
    @Keep
    var enabled : Boolean = false
        /**
         **
         ** Exibir o botão
         **
         **
         ** Default: false
         **/
        get

    /**
     ** Cor de fundo
     **
     **
     ** Default: Color.WHITE
     **/
    @Keep
    var backgroundColor : Int = Color.WHITE
        /**
         **
         ** Cor de fundo
         **
         **
         ** Default: Color.WHITE
         **/
        get

    /**
     ** Padding
     **
     **
     ** Default: 0
     **/
    @Keep
    var buttonPadding : Int = 0
        /**
        **
        ** Padding
        **
        **
        ** Default: 0
        **/
        get

    /**
     ** Tamanho do botão
     **
     **
     ** Default: Size(56, 56)
     **/
    @Keep
    var buttonSize : Size = Size(56, 56)
        /**
         **
         ** Tamanho do botão
         **
         **
         ** Default: Size(56, 56)
         **/
        get

    /**
     ** Opções do ícone para o botão flash que ativa o flash continuamente
     **
     **
     ** Default: FaceIconOptions(R.drawable.ic_flash_on, Color.parseColor("#FFCC01"))
     **/
    @Keep
    var flashOnIconOptions : FaceIconOptions = FaceIconOptions(iconFile = R.drawable.ic_flash_on, iconColor = Color.parseColor("#FFCC01"))

    /**
     ** Opções do texto para o botão flash que ativa o flash continuamente
     **
     **
     ** Default: FaceTextOptions("Flash On")
     **/
    @Keep
    var flashOnLabelOptions : FaceTextOptions = FaceTextOptions("Flash On")

    /**
     ** Opções do ícone para o botão flash que desativa o flash continuamente
     **
     **
     ** Default: FaceIconOptions(R.drawable.ic_flash_off)
     **/
    @Keep
    var flashOffIconOptions : FaceIconOptions = FaceIconOptions(iconFile = R.drawable.ic_flash_off)

    /**
     ** Opções do texto para o botão flash que desativa o flash continuamente
     **
     **
     ** Default: FaceTextOptions("Flash Off")
     **/
    @Keep
    var flashOffLabelOptions : FaceTextOptions = FaceTextOptions("Flash Off")

    /**
     * Compares all eight fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaceFlashButtonOptions) return false

        if (enabled != other.enabled) return false
        if (backgroundColor != other.backgroundColor) return false
        if (buttonPadding != other.buttonPadding) return false
        if (buttonSize != other.buttonSize) return false
        if (flashOnIconOptions != other.flashOnIconOptions) return false
        if (flashOnLabelOptions != other.flashOnLabelOptions) return false
        if (flashOffIconOptions != other.flashOffIconOptions) return false
        if (flashOffLabelOptions != other.flashOffLabelOptions) return false

        return true
    }

    /**
     * Same eight fields as equals, in the same order.
     */
    override fun hashCode(): Int {
        var result = if (enabled) 1 else 0
        result = 31 * result + backgroundColor
        result = 31 * result + buttonPadding
        result = 31 * result + buttonSize.hashCode()
        result = 31 * result + flashOnIconOptions.hashCode()
        result = 31 * result + flashOnLabelOptions.hashCode()
        result = 31 * result + flashOffIconOptions.hashCode()
        result = 31 * result + flashOffLabelOptions.hashCode()
        return result
    }

    override fun toString(): String {
        return "FaceFlashButtonOptions(enabled=$enabled, backgroundColor=$backgroundColor, buttonPadding=$buttonPadding, buttonSize=$buttonSize, flashOnIconOptions=$flashOnIconOptions, flashOnLabelOptions=$flashOnLabelOptions, flashOffIconOptions=$flashOffIconOptions, flashOffLabelOptions=$flashOffLabelOptions)"
    }
}
