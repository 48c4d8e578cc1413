/*
 * equals and hashCode compare the toString text, so a field counts toward equality only when
 * toString prints it; the float minConfidence is compared through its printed form.
 */
package br.com.dalterio.facesdk.config

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Face detection: autoCapture captures once a centred face holds for duration ms (also the length
 * of the mask's progress animation); after maxDetectionTimeMillis detection stops and manual
 * capture is offered.
 */
class FaceDetectionOptions() : Serializable {
    @Keep var enabled : Boolean = true
    @Keep var autoCapture : Boolean = true
    @Keep var allowMultipleFaces : Boolean = false
    @Keep var duration : Long = 3000
    /**
     * With the default of 40000 ms, manual capture is offered after 40 seconds in which no
     * automatic capture happened.
     */
    @Keep var maxDetectionTimeMillis : Long = 40000
    @Keep var minConfidence : Float = 0.7f

    override fun equals(other: Any?): Boolean =
        other is FaceDetectionOptions && toString() == other.toString()

    override fun hashCode(): Int = toString().hashCode()

    override fun toString(): String {
        return "FaceDetectionOptions(enabled=$enabled, autoCapture=$autoCapture, allowMultipleFaces=$allowMultipleFaces, duration=$duration, maxDetectionTimeMillis=$maxDetectionTimeMillis, minConfidence=$minConfidence)"
    }
}
