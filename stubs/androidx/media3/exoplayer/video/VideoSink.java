// Stand-in for media3's VideoSink: only what this project calls.
package androidx.media3.exoplayer.video;

public interface VideoSink {
  interface Listener {
    default void onFirstFrameRendered() {}

    default void onFrameDropped() {}
  }
}
