// Stand-in for CameraX's FocusMeteringResult (a type here): only what this project calls.
package androidx.camera.core;

public class FocusMeteringResult {
}
