// Stand-in for CameraX's Observable: only what this project calls.
package androidx.camera.core.impl;

public interface Observable<T> {
  interface Observer<T> {
  }
}
