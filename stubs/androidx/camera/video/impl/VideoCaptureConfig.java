// Stand-in for CameraX's VideoCaptureConfig: holds only what this project calls (its type).
package androidx.camera.video.impl;

public class VideoCaptureConfig {}
