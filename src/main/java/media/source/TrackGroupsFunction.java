/*
 * Maps a MediaPeriod to an immutable list of the types of its track groups, in their original
 * order.
 */
package media.source;

import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.TrackGroupArray;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

public final class TrackGroupsFunction implements Function {
    @Override // com.google.common.base.Function
    public final Object apply(Object period) {
        TrackGroupArray trackGroups = ((MediaPeriod) period).getTrackGroups();
        TrackGroupFunction trackGroupFunction = new TrackGroupFunction();
        // Lists.transform returns a lazy view, so copyOf takes a snapshot that stays fixed even if
        // the underlying list changes later.
        return ImmutableList.copyOf(Lists.transform(trackGroups.b, trackGroupFunction));
    }
}
