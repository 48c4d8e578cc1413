// Stand-in for CameraX's CameraInternal: holds only what this project calls (its type).
package androidx.camera.core.impl;

public interface CameraInternal {}
