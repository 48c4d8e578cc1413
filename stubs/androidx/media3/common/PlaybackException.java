// Stand-in for media3's PlaybackException: only what this project calls. It keeps its error code.
package androidx.media3.common;

public class PlaybackException extends Exception {
  public final int errorCode;

  public PlaybackException(String message, Throwable cause, int errorCode) {
    super(message, cause);
    this.errorCode = errorCode;
  }
}
