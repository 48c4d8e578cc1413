/*
 * Unlike the other option classes, this one has no no-argument constructor: content is required
 * and textSize defaults to 14. Equality compares the toString text, so two labels whose four
 * fields match are equal.
 */
package br.com.dalterio.facesdk.config

import android.graphics.Color
import androidx.annotation.Keep
import java.io.Serializable

/** A text on the screen or a button's label: shown or not, content, colour and size in sp. */
class FaceTextOptions(content : String, textSize : Int = 14) : Serializable {
    @Keep var enabled : Boolean = true
    @Keep var content : String = content
    @Keep var textColor : Int = Color.WHITE
    @Keep var textSize : Int = textSize

    override fun equals(other: Any?): Boolean =
        other is FaceTextOptions && toString() == other.toString()

    override fun hashCode(): Int = toString().hashCode()

    override fun toString(): String {
        return "FaceTextOptions(enabled=$enabled, content=$content, textColor=$textColor, textSize=$textSize)"
    }
}
