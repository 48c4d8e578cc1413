/*
 * A Guava Function that returns each Track input unchanged. The held extractor is only
 * dereferenced, so a null extractor throws NullPointerException on every apply.
 */
package app.extractor;

import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.common.base.Function;

public final class TrackExtractorFunction implements Function {
    public final FragmentedMp4Extractor extractor;

    public TrackExtractorFunction(FragmentedMp4Extractor extractor) {
        this.extractor = extractor;
    }

    @Override
    public final Object apply(Object input) {
        Track track = (Track) input;
        extractor.getClass();
        return track;
    }
}
