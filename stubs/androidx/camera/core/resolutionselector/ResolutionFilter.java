// Stand-in for CameraX's ResolutionFilter: only what this project names.
package androidx.camera.core.resolutionselector;

public interface ResolutionFilter {
}
