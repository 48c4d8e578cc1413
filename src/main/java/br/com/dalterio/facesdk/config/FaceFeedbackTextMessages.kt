/*
 * Holds the nine guidance strings shown while a face is being positioned, as a Serializable value
 * object. Every field is lateinit with no default, so a fresh instance is empty until each message
 * is assigned. equals, hashCode and toString read all nine fields and throw
 * UninitializedPropertyAccessException if any is still unset.
 */
package br.com.dalterio.facesdk.config

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The no-argument constructor leaves all nine messages uninitialized; FaceConfig fills every one
 * when it builds its feedback text options.
 */
class FaceFeedbackTextMessages() : Serializable {
    /**
     * A lateinit String can never hold null; reading one before assignment throws rather than
     * returning a default.
     */
    @Keep lateinit var noFaceDetectedMessage : String
    @Keep lateinit var multipleFacesDetectedMessage : String
    @Keep lateinit var detectedFaceIsCenteredMessage : String
    @Keep lateinit var detectedFaceIsTooCloseMessage : String
    @Keep lateinit var detectedFaceIsTooFarMessage : String
    @Keep lateinit var detectedFaceIsOnTheLeftMessage : String
    @Keep lateinit var detectedFaceIsOnTheRightMessage : String
    @Keep lateinit var detectedFaceIsTooUpMessage : String
    @Keep lateinit var detectedFaceIsTooDownMessage : String

    /**
     * Stops at the first differing message; if either side has an unset field, the read throws
     * before any false is returned.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaceFeedbackTextMessages) return false

        if (noFaceDetectedMessage != other.noFaceDetectedMessage) return false
        if (multipleFacesDetectedMessage != other.multipleFacesDetectedMessage) return false
        if (detectedFaceIsCenteredMessage != other.detectedFaceIsCenteredMessage) return false
        if (detectedFaceIsTooCloseMessage != other.detectedFaceIsTooCloseMessage) return false
        if (detectedFaceIsTooFarMessage != other.detectedFaceIsTooFarMessage) return false
        if (detectedFaceIsOnTheLeftMessage != other.detectedFaceIsOnTheLeftMessage) return false
        if (detectedFaceIsOnTheRightMessage != other.detectedFaceIsOnTheRightMessage) return false
        if (detectedFaceIsTooUpMessage != other.detectedFaceIsTooUpMessage) return false
        if (detectedFaceIsTooDownMessage != other.detectedFaceIsTooDownMessage) return false

        return true
    }

    /**
     * Starts from the first message's hash and folds in the other eight with 31, in the same order
     * as equals, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = noFaceDetectedMessage.hashCode()
        result = 31 * result + multipleFacesDetectedMessage.hashCode()
        result = 31 * result + detectedFaceIsCenteredMessage.hashCode()
        result = 31 * result + detectedFaceIsTooCloseMessage.hashCode()
        result = 31 * result + detectedFaceIsTooFarMessage.hashCode()
        result = 31 * result + detectedFaceIsOnTheLeftMessage.hashCode()
        result = 31 * result + detectedFaceIsOnTheRightMessage.hashCode()
        result = 31 * result + detectedFaceIsTooUpMessage.hashCode()
        result = 31 * result + detectedFaceIsTooDownMessage.hashCode()
        return result
    }

    override fun toString(): String {
        return "FaceFeedbackTextMessages(noFaceDetectedMessage=$noFaceDetectedMessage, multipleFacesDetectedMessage=$multipleFacesDetectedMessage, detectedFaceIsCenteredMessage=$detectedFaceIsCenteredMessage, detectedFaceIsTooCloseMessage=$detectedFaceIsTooCloseMessage, detectedFaceIsTooFarMessage=$detectedFaceIsTooFarMessage, detectedFaceIsOnTheLeftMessage=$detectedFaceIsOnTheLeftMessage, detectedFaceIsOnTheRightMessage=$detectedFaceIsOnTheRightMessage, detectedFaceIsTooUpMessage=$detectedFaceIsTooUpMessage, detectedFaceIsTooDownMessage=$detectedFaceIsTooDownMessage)"
    }
}
