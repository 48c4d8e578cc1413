// Stand-in for androidx.lifecycle's LiveData: only what this project calls. It keeps the owners
// whose observers were removed.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LiveData<T> {
  public final List<LifecycleOwner> removedOwners = new ArrayList<>();

  public void removeObservers(LifecycleOwner owner) {
    // Only records the owner, removing no observers.
    removedOwners.add(owner);
  }
}
