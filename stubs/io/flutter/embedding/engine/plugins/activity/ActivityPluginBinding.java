// Stand-in for Flutter's ActivityPluginBinding: only what this project calls.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
  Activity getActivity();
}
