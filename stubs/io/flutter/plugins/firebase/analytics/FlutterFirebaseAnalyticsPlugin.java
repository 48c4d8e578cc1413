// Stand-in for the Firebase Analytics plugin: holds only what this project calls (shrunk field a, its
// FirebaseAnalytics).
package io.flutter.plugins.firebase.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FlutterFirebaseAnalyticsPlugin {
  public FirebaseAnalytics a;
}
