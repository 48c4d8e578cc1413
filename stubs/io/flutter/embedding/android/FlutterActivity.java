// Stand-in for Flutter's FlutterActivity: creates the engine stand-in, registers the generated plugins
// (found by name, as the real embedding does) and attaches itself; no Flutter view is drawn.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
  private FlutterEngine flutterEngine;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    flutterEngine = new FlutterEngine(this);
    configureFlutterEngine(flutterEngine);
    flutterEngine.attachToActivity(this);
  }

  public void configureFlutterEngine(FlutterEngine flutterEngine) {
    try {
      Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
          .getMethod("registerWith", FlutterEngine.class)
          .invoke(null, flutterEngine);
    } catch (ReflectiveOperationException e) {
      // Flutter logs this failure and carries on without plugins; this stub throws instead.
      throw new IllegalStateException("GeneratedPluginRegistrant could not register the plugins", e);
    }
  }

  public FlutterEngine getFlutterEngine() {
    return flutterEngine;
  }

  @Override
  protected void onDestroy() {
    flutterEngine.detachFromActivity();
    flutterEngine.destroy();
    super.onDestroy();
  }
}
