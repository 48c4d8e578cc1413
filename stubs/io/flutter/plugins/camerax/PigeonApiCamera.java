// Stand-in for the CameraX plugin's PigeonApiCamera: holds only what this project calls.
// An error reply is the list [code, message, details].
package io.flutter.plugins.camerax;

import java.util.Arrays;
import java.util.List;

public class PigeonApiCamera {
  // The error for a channel whose other end did not answer; it names the channel.
  public static Throwable _access$createConnectionError(String channelName) {
    // The plugin gives code channel-error, a sentence as message and empty details; not so here.
    return new CameraXError("connection-error", channelName, null);
  }

  public static List<Object> wrapError(Throwable exception) {
    if (exception instanceof CameraXError) {
      CameraXError error = (CameraXError) exception;
      return Arrays.asList(error.code, error.getMessage(), error.details);
    }
    return Arrays.asList(exception.getClass().getSimpleName(), exception.toString(), null);
  }
}
