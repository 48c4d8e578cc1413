/*
 * A Guava Function whose caseId picks the conversion: 0 passes a Track through after a cast, and
 * any other value reads a field off a CuesWithTiming.
 */
package app.extractor;

import androidx.media3.extractor.text.CuesWithTiming;

import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.common.base.Function;

public final class SwitchingFunction implements Function {
    public final int caseId;

    public SwitchingFunction(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object apply(Object input) {
        switch(this.caseId) {
            case 0:
                // The cast only checks the type, so a non-Track input throws ClassCastException
                // and null passes through.
                return (Track) input;
            default:
                return ((CuesWithTiming) input).b;
        }
    }
}
