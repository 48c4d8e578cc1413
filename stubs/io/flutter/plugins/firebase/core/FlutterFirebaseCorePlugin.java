// Stand-in for FlutterFire's core plugin: only what this project calls.
package io.flutter.plugins.firebase.core;

import android.content.Context;
import java.util.HashMap;

public class FlutterFirebaseCorePlugin {
  /** Custom auth domains by app name. */
  public static final HashMap<String, String> c = new HashMap<>();

  public Context a;

  public FlutterFirebaseCorePlugin(Context context) {
    this.a = context;
  }
}
