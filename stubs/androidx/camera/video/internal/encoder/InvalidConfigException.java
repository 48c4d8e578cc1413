// Stand-in for CameraX's InvalidConfigException: only what this project calls (the type).
package androidx.camera.video.internal.encoder;

public class InvalidConfigException extends Exception {
}
