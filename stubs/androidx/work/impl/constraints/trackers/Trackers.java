// Stand-in for WorkManager's constraint Trackers: only what this project uses. It keeps the constraints the
// device meets now.
package androidx.work.impl.constraints.trackers;

import java.util.HashSet;
import java.util.Set;

public class Trackers {
  public final Set<String> met = new HashSet<>();
}
