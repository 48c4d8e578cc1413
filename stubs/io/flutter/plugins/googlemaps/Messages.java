// Stand-in for the google_maps plugin's pigeon Messages: only what this project calls.
package io.flutter.plugins.googlemaps;

public class Messages {
  /** Told how a call to the Dart side went. */
  public interface VoidResult {
    void success();

    void error(Throwable error);
  }

  public static class FlutterError extends RuntimeException {
    public final String code;
    public final Object details;

    public FlutterError(String code, String message, Object details) {
      super(message);
      this.code = code;
      this.details = details;
    }
  }

  /** The error a caller gets when nothing answers on the channel. */
  public static FlutterError createConnectionError(String channelName) {
    return new FlutterError("channel-error", "Unable to establish connection on channel: " + channelName + ".", "");
  }
}
