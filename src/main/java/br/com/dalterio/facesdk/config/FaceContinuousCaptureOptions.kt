/*
 * Equality and hashing go through toString, so two instances are equal exactly when all three
 * fields match; a field that is added without being listed in toString is left out of equals.
 */
package br.com.dalterio.facesdk.config

import androidx.annotation.Keep
import java.io.Serializable

/** Continuous capture: one image every intervalMillis, frameCount images in all. */
class FaceContinuousCaptureOptions() : Serializable {
    @Keep var enabled : Boolean = false
    @Keep var intervalMillis : Long = 1000
    @Keep var frameCount : Int = 20

    override fun equals(other: Any?): Boolean =
        other is FaceContinuousCaptureOptions && toString() == other.toString()

    override fun hashCode(): Int = toString().hashCode()

    override fun toString(): String {
        return "FaceContinuousCaptureOptions(enabled=$enabled, intervalMillis=$intervalMillis, frameCount=$frameCount)"
    }
}
