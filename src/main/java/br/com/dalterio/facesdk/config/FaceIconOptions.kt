package br.com.dalterio.facesdk.config

import android.graphics.Color
import android.util.Size
import androidx.annotation.Keep
import br.com.dalterio.facesdk.R
import java.io.Serializable

/**
 * Opções do ícone
 *
 */
class FaceIconOptions(enabled : Boolean = true, iconFile : Int = R.drawable.ic_arrow_left, iconColor : Int = Color.parseColor("#323232"), iconSize : Size = Size(32, 32)) : Serializable {
    /**
     ** Exibir o ícone
     **
     **
     ** Default: true
     **/
    @Keep
    var enabled : Boolean = enabled
        /**
         **
         ** Exibir o ícone
         **
         **
         ** Default: true
         **/
        get

    /**
     ** Arquivo do ícone R.drawable.*
     **
     **
     ** Default: R.drawable.ic_arrow_left
     **/
    @Keep
    var iconFile : Int = iconFile
        /**
         **
         ** Arquivo do ícone R.drawable.*
         **
         **
         ** Default: R.drawable.ic_arrow_left
         **/
        get

    /**
     ** Cor do ícone
     **
     **
     ** Default: Color.parseColor("#323232")
     **/
    @Keep
    var iconColor : Int = iconColor
        /**
         **
         ** Cor do ícone
         **
         **
         ** Default: Color.parseColor("#323232")
         **/
        get

    /**
     ** Tamanho do ícone
     **
     **
     ** Default: Size(32, 32)
     **/
    @Keep
    var iconSize : Size = iconSize
        /**
         **
         ** Tamanho do ícone
         **
         **
         ** Default: Size(32, 32)
         **/
        get

    /**
     * Equal only when all four fields match; iconFile is compared as a resource id and iconSize by
     * the width and height of Size.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaceIconOptions) return false

        if (enabled != other.enabled) return false
        if (iconFile != other.iconFile) return false
        if (iconColor != other.iconColor) return false
        if (iconSize != other.iconSize) return false

        return true
    }

    /**
     * Same four fields as equals. Example with enabled = true: 31 * 1 + iconFile, then iconColor
     * and the size hash are mixed in the same way.
     */
    override fun hashCode(): Int {
        var result = if (enabled) 1 else 0
        result = 31 * result + iconFile
        result = 31 * result + iconColor
        result = 31 * result + iconSize.hashCode()
        return result
    }

    override fun toString(): String {
        return "FaceIconOptions(enabled=$enabled, iconFile=$iconFile, iconColor=$iconColor, iconSize=$iconSize)"
    }
}
