// Stand-in for media3's DashMediaSource: only what this project calls. Its shrunk static tasks count the runs
// each target gets.
package androidx.media3.exoplayer.dash;

public class DashMediaSource {
  public int aRuns;

  public static void a(DashMediaSource target) {
    target.aRuns++;
  }

  public int bRuns;

  public static void b(DashMediaSource target) {
    target.bRuns++;
  }
}
