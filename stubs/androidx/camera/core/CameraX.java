// Stand-in for CameraX's CameraX (a type here): only what this project calls.
package androidx.camera.core;

public class CameraX {
}
