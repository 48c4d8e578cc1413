// Stand-in for media3's ExoPlaybackException: only what this project calls. An unexpected error
// keeps its cause and code.
package androidx.media3.exoplayer;

import androidx.media3.common.PlaybackException;

public final class ExoPlaybackException extends PlaybackException {
  private ExoPlaybackException(Throwable cause, int errorCode) {
    super(cause.getMessage(), cause, errorCode);
  }

  public static ExoPlaybackException createForUnexpected(RuntimeException cause, int errorCode) {
    return new ExoPlaybackException(cause, errorCode);
  }
}
