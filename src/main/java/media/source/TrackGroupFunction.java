/*
 * A Guava function that maps a TrackGroup to its type, boxed as the function's Object result.
 */
package media.source;

import androidx.media3.common.TrackGroup;

import com.google.common.base.Function;

public final class TrackGroupFunction implements Function {
    @Override // com.google.common.base.Function
    public final Object apply(Object trackGroup) {
        return ((TrackGroup) trackGroup).type;
    }
}
