/*
 * Guava function whose behaviour is fixed at construction by an integer selector: it wraps a chunk
 * stream's primary track type in a list, reads a cues holder's c field, or casts the input to
 * Track.
 */
package app.functions;

import androidx.media3.exoplayer.source.chunk.ChunkSampleStream;
import androidx.media3.extractor.mp4.Track;
import androidx.media3.extractor.text.CuesWithTiming;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;

public final class SwitchFunction implements Function {
    public final int kind;

    public SwitchFunction(int kind) {
        this.kind = kind;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object input) {
        // The input must match the type that kind expects, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                // Wraps the stream's primary track type in a one-element list.
                return ImmutableList.of(((ChunkSampleStream) input).primaryTrackType);
            case 1:
                return ((CuesWithTiming) input).c;
            // Any kind other than 0 or 1 returns the input unchanged once the Track cast succeeds.
            default:
                return (Track) input;
        }
    }
}
