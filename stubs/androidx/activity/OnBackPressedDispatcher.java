// Stand-in for androidx's OnBackPressedDispatcher: holds only what this project calls. It keeps the
// platform back dispatcher it is handed.
package androidx.activity;

import android.window.OnBackInvokedDispatcher;

public class OnBackPressedDispatcher {
  public OnBackInvokedDispatcher invoker;

  /**
   * Only stores the invoker, while the library also registers its back callback there when any
   * callback is enabled.
   */
  public void setOnBackInvokedDispatcher(OnBackInvokedDispatcher invoker) {
    this.invoker = invoker;
  }
}
