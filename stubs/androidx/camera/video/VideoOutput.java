// Stand-in for CameraX's VideoOutput: only what this project names.
package androidx.camera.video;

public interface VideoOutput {
  enum SourceState { ACTIVE_STREAMING, ACTIVE_NON_STREAMING, INACTIVE }
}
