// Stand-in for CameraX's SurfaceEdge: holds only what this project calls (its type).
package androidx.camera.core.processing;

public class SurfaceEdge {}
