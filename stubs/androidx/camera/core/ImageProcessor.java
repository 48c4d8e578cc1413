// Stand-in for CameraX's ImageProcessor: only what this project calls.
package androidx.camera.core;

public interface ImageProcessor {
  Response process(Request request) throws Exception;

  interface Request {
  }

  interface Response {
  }
}
