// Stand-in for CameraX's EncoderCallback: only what this project calls.
package androidx.camera.video.internal.encoder;

public interface EncoderCallback {
  void onEncodeStop();

  default void onEncodePaused() {}
}
