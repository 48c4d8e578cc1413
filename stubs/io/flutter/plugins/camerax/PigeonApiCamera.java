// Stand-in for the CameraX plugin's PigeonApiCamera: holds only what this project calls.
package io.flutter.plugins.camerax;

public class PigeonApiCamera {
  // The error for a channel whose other end did not answer; it names the channel.
  public static Throwable _access$createConnectionError(String channelName) {
    return new CameraXError("connection-error", channelName, null);
  }
}
