// Stand-in for the gallery plugin's GalPlugin: only what this project calls.
package studio.midoridesign.gal;

public class GalPlugin {
  public int aRuns;
  public int bRuns;

  // Shrunk statics that run a method call on a worker; each counts its runs.
  public static void a(io.flutter.plugin.common.MethodCall call, io.flutter.plugin.common.MethodChannel.Result result, GalPlugin plugin) {
    plugin.aRuns++;
  }

  public static void b(io.flutter.plugin.common.MethodCall call, io.flutter.plugin.common.MethodChannel.Result result, GalPlugin plugin) {
    plugin.bRuns++;
  }
}
