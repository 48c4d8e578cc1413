// Stand-in for media3's mp4 Track: this project only passes it through.
package androidx.media3.extractor.mp4;

public final class Track {
}
