// Stand-in for Flutter's FlutterView: holds only what this project calls. It keeps the window layout
// it was last given.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;
import androidx.window.layout.WindowLayoutInfo;

public class FlutterView extends FrameLayout {
  public WindowLayoutInfo windowInfo;

  public FlutterView(Context context) {
    super(context);
  }

  /**
   * Only kept; Flutter passes these to the engine.
   */
  public void setWindowInfoListenerDisplayFeatures(WindowLayoutInfo layoutInfo) {
    windowInfo = layoutInfo;
  }
}
