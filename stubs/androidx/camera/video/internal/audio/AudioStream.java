// Stand-in for CameraX's AudioStream: only what this project calls.
package androidx.camera.video.internal.audio;

public interface AudioStream {
  interface AudioStreamCallback {
    void onSilenceStateChanged(boolean silenced);
  }
}
