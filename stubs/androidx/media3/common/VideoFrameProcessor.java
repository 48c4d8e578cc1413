// Stand-in for media3's VideoFrameProcessor: only what this project calls.
package androidx.media3.common;

public interface VideoFrameProcessor {
  interface Listener {
    void onEnded();
  }
}
