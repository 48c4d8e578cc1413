package app.system;

import android.media.AudioAttributes;

public abstract class AudioAttributesHelper {
    /**
     * Changes only the given builder; the value should be one of the AudioAttributes
     * spatialization behavior constants.
     */
    public static void applySpatializationBehavior(AudioAttributes.Builder b, int spatializationBehavior) {
        b.setSpatializationBehavior(spatializationBehavior);
    }
}
