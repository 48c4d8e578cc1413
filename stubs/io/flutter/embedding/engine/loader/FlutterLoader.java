// Stand-in for Flutter's FlutterLoader: only what this project calls. It keeps the context that
// finished its initialization.
package io.flutter.embedding.engine.loader;

import android.content.Context;

public class FlutterLoader {
  public Context initializedWith;

  /**
   * Records the context; loads nothing.
   */
  public void ensureInitializationComplete(Context applicationContext, String[] args) {
    initializedWith = applicationContext;
  }
}
