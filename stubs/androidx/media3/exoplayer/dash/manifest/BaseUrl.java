// Stand-in for media3's dash BaseUrl: holds only what this project calls (shrunk fields: b the service
// location, c the priority).
package androidx.media3.exoplayer.dash.manifest;

public final class BaseUrl {
  public final String b;
  public final int c;

  public BaseUrl(String serviceLocation, int priority) {
    b = serviceLocation;
    c = priority;
  }
}
