// Stand-in for WorkManager's WorkSpec: only what this project uses. A spec keeps its id and the constraints
// its work needs.
package androidx.work.impl.model;

import java.util.Set;

public final class WorkSpec {
  public final String id;
  public final Set<String> constraints;

  public WorkSpec(String id, Set<String> constraints) {
    this.id = id;
    this.constraints = constraints;
  }
}
