// Stand-in for Flutter's PlatformViewsController: only what this project calls. Its shrunk static tasks count
// the runs each target gets.
package io.flutter.plugin.platform;

public class PlatformViewsController {
  public int aRuns;

  public static void a(PlatformViewsController target) {
    target.aRuns++;
  }
}
