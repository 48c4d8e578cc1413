// Stand-in for CameraX's CameraCapturePipeline: only what this project uses (the type).
package androidx.camera.core.imagecapture;

public interface CameraCapturePipeline {
}
