// Stand-in for CameraX's EncoderConfig: only what this project calls (the type).
package androidx.camera.video.internal.encoder;

public interface EncoderConfig {
}
