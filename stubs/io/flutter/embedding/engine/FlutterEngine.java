// Stand-in for Flutter's engine host: a plugin registry and the in-process messenger (DartExecutor);
// attaching an activity reaches the ActivityAware plugins. No Dart VM runs.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import java.util.LinkedHashMap;
import java.util.Map;

public class FlutterEngine {
  private final DartExecutor dartExecutor = new DartExecutor();
  private final FlutterPlugin.FlutterPluginBinding binding;
  private final Map<Class<?>, FlutterPlugin> plugins = new LinkedHashMap<>();
  private Activity activity;
  private final PluginRegistry registry = new PluginRegistry();

  public FlutterEngine(Context context) {
    binding = new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), dartExecutor);
  }

  public DartExecutor getDartExecutor() {
    return dartExecutor;
  }

  public PluginRegistry getPlugins() {
    return registry;
  }

  public void attachToActivity(Activity activity) {
    this.activity = activity;
    for (FlutterPlugin plugin : plugins.values()) {
      if (plugin instanceof ActivityAware) {
        ((ActivityAware) plugin).onAttachedToActivity(() -> activity);
      }
    }
  }

  public void detachFromActivity() {
    activity = null;
    for (FlutterPlugin plugin : plugins.values()) {
      if (plugin instanceof ActivityAware) {
        ((ActivityAware) plugin).onDetachedFromActivity();
      }
    }
  }

  /**
   * Flutter's engine first detaches any attached activity, then detaches the plugins; this stub
   * skips the activity step, so callers detach first.
   */
  public void destroy() {
    for (FlutterPlugin plugin : plugins.values()) {
      plugin.onDetachedFromEngine(binding);
    }
    plugins.clear();
  }

  public final class PluginRegistry {
    public void add(FlutterPlugin plugin) {
      if (plugins.containsKey(plugin.getClass())) {
        return;
      }
      plugins.put(plugin.getClass(), plugin);
      plugin.onAttachedToEngine(binding);
      if (activity != null && plugin instanceof ActivityAware) {
        ((ActivityAware) plugin).onAttachedToActivity(() -> activity);
      }
    }

    public boolean has(Class<? extends FlutterPlugin> pluginClass) {
      return plugins.containsKey(pluginClass);
    }

    public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
      return plugins.get(pluginClass);
    }
  }
}
