// Stand-in for the Firebase Analytics plugin: holds only what this project calls (shrunk field a, its
// FirebaseAnalytics; shrunk static tasks a and b, which keep the arguments they ran with).
package io.flutter.plugins.firebase.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FlutterFirebaseAnalyticsPlugin {
  public FirebaseAnalytics a;

  public Object[] aArgs;
  public Object[] bArgs;

  public static void a(FlutterFirebaseAnalyticsPlugin plugin, java.util.Map<String, Object> arguments, com.google.android.gms.tasks.TaskCompletionSource<Void> source) {
    plugin.aArgs = new Object[] {arguments, source};
  }

  // Shrunk static task of the plugin; it keeps the arguments it ran with.
  public static void b(FlutterFirebaseAnalyticsPlugin plugin, java.util.Map<String, Object> arguments, com.google.android.gms.tasks.TaskCompletionSource<Void> source) {
    plugin.bArgs = new Object[] {arguments, source};
  }
}
