/*
 * Casts each incoming layout object to WindowLayoutInfo and hands it to the FlutterView's
 * setWindowInfoListenerDisplayFeatures; any other type throws ClassCastException.
 */
package app.util.callbacks;

import androidx.core.util.Consumer;
import androidx.window.layout.WindowLayoutInfo;

import io.flutter.embedding.android.FlutterView;

// Forwards window layout changes to the FlutterView's display features.
public final class WindowLayoutConsumer implements Consumer {
  public final FlutterView view;

  public WindowLayoutConsumer(FlutterView view) {
    this.view = view;
  }

  @Override
  public final void accept(Object newLayoutInfo) {
    this.view.setWindowInfoListenerDisplayFeatures((WindowLayoutInfo) newLayoutInfo);
  }
}
