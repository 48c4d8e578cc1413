// Stand-in for androidx's AccessibilityViewCommand: holds only what this project calls, in the shape
// the callers use.
package androidx.core.view.accessibility;

import android.view.View;

public interface AccessibilityViewCommand {
  boolean perform(View view);
}
