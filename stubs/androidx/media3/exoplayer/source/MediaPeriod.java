// Stand-in for media3's MediaPeriod: only what this project calls.
package androidx.media3.exoplayer.source;

public interface MediaPeriod {
  TrackGroupArray getTrackGroups();
}
