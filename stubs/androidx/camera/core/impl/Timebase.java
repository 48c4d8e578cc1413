// Stand-in for CameraX's Timebase: only what this project names.
package androidx.camera.core.impl;

public enum Timebase { UPTIME, REALTIME }
