/*
 * Sets the spatialization behavior on an audio attributes builder that the caller passes in and
 * then builds.
 */
package app.system;

import android.media.AudioAttributes;

public abstract class AudioAttributesHelper {
    public static void applySpatializationBehavior(AudioAttributes.Builder builder, int spatializationBehavior) {
        builder.setSpatializationBehavior(spatializationBehavior);
    }
}
