/*
 * Colours are held as packed ints from android.graphics.Color, and toString prints those ints, so
 * equals and hashCode compare the numeric values rather than the strings they were parsed from.
 */
package br.com.dalterio.facesdk.config

import android.graphics.Color
import androidx.annotation.Keep
import br.com.dalterio.facesdk.config.enums.FaceMaskFormat
import java.io.Serializable

/** The mask over the preview: shape, overlay colour and the frame's colours (plain, OK face, error). */
class FaceMaskOptions() : Serializable {
    @Keep var enabled : Boolean = true
    @Keep var type : FaceMaskFormat = FaceMaskFormat.FACE
    /**
     * parseColor throws IllegalArgumentException on a malformed string, so these defaults must
     * keep the #RRGGBB or #AARRGGBB form.
     */
    @Keep var overlayColor : Int = Color.parseColor("#CC000000")
    @Keep var frameColor : Int = Color.WHITE
    @Keep var successColor : Int = Color.parseColor("#16AC81")
    @Keep var errorColor : Int = Color.parseColor("#E25353")

    override fun equals(other: Any?): Boolean =
        other is FaceMaskOptions && toString() == other.toString()

    override fun hashCode(): Int = toString().hashCode()

    override fun toString(): String {
        return "FaceMaskOptions(enabled=$enabled, type=$type, overlayColor=$overlayColor, frameColor=$frameColor, successColor=$successColor, errorColor=$errorColor)"
    }
}
