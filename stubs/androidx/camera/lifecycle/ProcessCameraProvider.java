// Stand-in for CameraX's ProcessCameraProvider (a type here): only what this project calls.
package androidx.camera.lifecycle;

public class ProcessCameraProvider {
}
