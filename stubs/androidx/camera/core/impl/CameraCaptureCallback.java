// Stand-in for CameraX's CameraCaptureCallback: only what this project names.
package androidx.camera.core.impl;

public abstract class CameraCaptureCallback {
}
