// Stand-in for media3's ExoTimeoutException: only what this project calls, in the shape it calls
// (a message).
package androidx.media3.exoplayer;

public final class ExoTimeoutException extends RuntimeException {
  /**
   * Unlike media3, which takes a timeout operation code, this stub takes a message.
   */
  public ExoTimeoutException(String message) {
    super(message);
  }
}
