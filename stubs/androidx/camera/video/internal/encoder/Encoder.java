// Stand-in for CameraX's Encoder: only what this project calls (the type).
package androidx.camera.video.internal.encoder;

public interface Encoder {
}
