// Stand-in for FlutterFire's core plugin: only what this project calls.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.TaskCompletionSource;

import android.content.Context;
import java.util.HashMap;

public class FlutterFirebaseCorePlugin {
  /** Custom auth domains by app name. */
  public static final HashMap<String, String> c = new HashMap<>();

  public Context a;

  public FlutterFirebaseCorePlugin(Context context) {
    this.a = context;
  }

  /** Whether the core was initialized already. */
  public boolean b;
  public TaskCompletionSource<Void> bSource;

  public static void b(FlutterFirebaseCorePlugin plugin, TaskCompletionSource<Void> source) {
    plugin.bSource = source;
  }
}
