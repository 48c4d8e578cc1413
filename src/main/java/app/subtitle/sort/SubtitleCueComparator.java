/*
 * Orders WebVTT cue infos by their long b field in ascending order, using Long.compare so that
 * large values cannot overflow the result.
 */
package app.subtitle.sort;

import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;

import java.util.Comparator;

public final class SubtitleCueComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return Long.compare(((WebvttCueInfo) first).b, ((WebvttCueInfo) second).b);
    }
}
