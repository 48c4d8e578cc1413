// Stand-in for androidx.activity's OnContextAvailableListener: holds only what this project calls, in
// the form it is called.
package androidx.activity.contextaware;

import androidx.activity.ComponentActivity;

public interface OnContextAvailableListener {
  /**
   * The library's method takes a Context, not a ComponentActivity.
   */
  void onContextAvailable(ComponentActivity activity);
}
