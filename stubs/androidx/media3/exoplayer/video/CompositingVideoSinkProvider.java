// Stand-in for media3's CompositingVideoSinkProvider (its sink type here): only what this project calls.
package androidx.media3.exoplayer.video;

public class CompositingVideoSinkProvider {
  public static class VideoSinkImpl {
  }
}
