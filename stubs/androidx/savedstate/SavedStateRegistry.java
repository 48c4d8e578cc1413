// Stand-in for androidx's SavedStateRegistry: holds only what this project calls.
package androidx.savedstate;

import android.os.Bundle;

public final class SavedStateRegistry {
  public interface SavedStateProvider {
    Bundle saveState();
  }
}
