// Stand-in for CameraX's QualitySelector: holds only what this project calls (its type).
package androidx.camera.video;

public final class QualitySelector {}
