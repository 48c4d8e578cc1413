/*
 * Describes one on-screen button as a Serializable value object: whether it shows, its background
 * color, padding and size, plus the icon and label options it carries. Constructor arguments seed
 * the four mutable properties, while the icon and label references are fixed at construction.
 * equals, hashCode and toString all cover the same six fields.
 */
package br.com.dalterio.facesdk.config

import android.graphics.Color
import android.util.Size
import androidx.annotation.Keep
import java.io.Serializable

/**
 * Only iconOptions and labelOptions lack defaults, so every caller must pass them; the other four
 * can be overridden by name, as FaceConfig does for the back button's background.
 */
class FaceButtonOptions(enabled : Boolean = true, backgroundColor : Int = Color.WHITE, buttonPadding : Int = 0, buttonSize : Size = Size(56, 56), val iconOptions : FaceIconOptions, val labelOptions : FaceTextOptions) : Serializable {
    /**
     ** Exibir o botão
     **
     **
     ** Default: true
     **/
    @Keep
    var enabled : Boolean = enabled
        /**
         **
         ** Exibir o botão
         **
         **
         ** Default: true
         **/
        @Keep
        get

    /**
     ** Cor de fundo
     **
     **
     ** Default: Color.WHITE
     **/
    @Keep
    var backgroundColor : Int = backgroundColor
        /**
         **
         ** Cor de fundo
         **
         **
         ** Default: Color.WHITE
         **/
        @Keep
        get

    /**
     ** Padding
     **
     **
     ** Default: 0
     **/
    @Keep
    var buttonPadding : Int = buttonPadding
        /**
         **
         ** Padding
         **
         **
         ** Default: 0
         **/
        @Keep
        get

    /**
     ** Tamanho do botão
     **
     **
     ** Default: Size(56, 56)
     **/
    @Keep
    var buttonSize : Size = buttonSize
        /**
         **
         ** Tamanho do botão
         **
         **
         ** Default: Size(56, 56)
         **/
        @Keep
        get

    /**
     * Compares the six fields in turn and stops at the first difference; the icon and label groups
     * are compared through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaceButtonOptions) return false

        if (enabled != other.enabled) return false
        if (backgroundColor != other.backgroundColor) return false
        if (buttonPadding != other.buttonPadding) return false
        if (buttonSize != other.buttonSize) return false
        if (iconOptions != other.iconOptions) return false
        if (labelOptions != other.labelOptions) return false

        return true
    }

    /**
     * Standard 31-multiplier mix over the same six fields. With enabled=true and Color.WHITE (-1),
     * the first two steps give 1 and then 31*1 + (-1) = 30, and padding 0 gives 930 before the
     * size is mixed in; Int overflow just wraps. Because the fields are var, changing one after
     * the object is used as a hash key changes its hash.
     */
    override fun hashCode(): Int {
        var result = if (enabled) 1 else 0
        result = 31 * result + backgroundColor
        result = 31 * result + buttonPadding
        result = 31 * result + buttonSize.hashCode()
        result = 31 * result + iconOptions.hashCode()
        result = 31 * result + labelOptions.hashCode()
        return result
    }

    override fun toString(): String {
        return "FaceButtonOptions(enabled=$enabled, backgroundColor=$backgroundColor, buttonPadding=$buttonPadding, buttonSize=$buttonSize, iconOptions=$iconOptions, labelOptions=$labelOptions)"
    }
}
