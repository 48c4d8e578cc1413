// Stand-in for CameraX's SessionConfig: only what this project names.
package androidx.camera.core.impl;

public class SessionConfig {
  public static class Builder {
  }
}
