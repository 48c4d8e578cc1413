// Stand-in for path_provider's PathProviderPlugin: only what this project calls (a: its context).
package io.flutter.plugins.pathprovider;

import android.content.Context;

public class PathProviderPlugin {
  public final Context a;

  public PathProviderPlugin(Context context) {
    this.a = context;
  }
}
