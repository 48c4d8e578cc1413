// Stand-in for ExoPlayer 2's ExoPlaybackException: only what this project calls. An unexpected
// error keeps its cause and code.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends PlaybackException {
  private ExoPlaybackException(Throwable cause, int errorCode) {
    super(cause.getMessage(), cause, errorCode);
  }

  public static ExoPlaybackException createForUnexpected(RuntimeException cause, int errorCode) {
    return new ExoPlaybackException(cause, errorCode);
  }
}
