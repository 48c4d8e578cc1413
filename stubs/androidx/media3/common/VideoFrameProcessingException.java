// Stand-in for media3's VideoFrameProcessingException: holds only what this project calls.
package androidx.media3.common;

public class VideoFrameProcessingException extends Exception {
  public VideoFrameProcessingException(Throwable cause) {
    super(cause);
  }

  // Wraps the exception unless it already is one of these.
  public static VideoFrameProcessingException from(Exception exception) {
    return exception instanceof VideoFrameProcessingException
        ? (VideoFrameProcessingException) exception
        : new VideoFrameProcessingException(exception);
  }
}
