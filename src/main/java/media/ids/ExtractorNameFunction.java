/*
 * A Guava function whose expected input type depends on kind. Kind 0 maps a ChunkSampleStream to a
 * one-element immutable list of its primary track type, and any other kind maps an Extractor to
 * the simple class name of its underlying implementation.
 */
package media.ids;

import androidx.media3.exoplayer.source.chunk.ChunkSampleStream;
import androidx.media3.extractor.Extractor;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;

public final class ExtractorNameFunction implements Function {
    // 0: track type list of a chunk sample stream, otherwise the extractor's implementation name
    public final int kind;

    public ExtractorNameFunction(int kind) {
        this.kind = kind;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0:
                return ImmutableList.of(Integer.valueOf(((ChunkSampleStream) input).primaryTrackType));
            default:
                // Unwrapping first makes a delegating extractor report its delegate's class;
                // getSimpleName drops the package.
                return ((Extractor) input).getUnderlyingImplementation().getClass().getSimpleName();
        }
    }
}
