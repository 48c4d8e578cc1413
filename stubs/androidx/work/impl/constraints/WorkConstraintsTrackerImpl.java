// Stand-in for WorkManager's WorkConstraintsTrackerImpl: only what this project calls. A tracked spec's
// constraints are all met when the trackers have each of them.
package androidx.work.impl.constraints;

import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.List;

public class WorkConstraintsTrackerImpl {
  private final Trackers trackers;
  public final WorkConstraintsCallback callback;
  private final List<WorkSpec> specs = new ArrayList<>();

  public WorkConstraintsTrackerImpl(Trackers trackers, WorkConstraintsCallback callback) {
    this.trackers = trackers;
    this.callback = callback;
  }

  public void replace(Iterable<WorkSpec> workSpecs) {
    specs.clear();
    for (WorkSpec spec : workSpecs) {
      specs.add(spec);
    }
  }

  public boolean areAllConstraintsMet(String workSpecId) {
    for (WorkSpec spec : specs) {
      if (spec.id.equals(workSpecId)) {
        return trackers.met.containsAll(spec.constraints);
      }
    }
    // An untracked id gives false here; WorkManager's tracker gives true when no controller
    // constrains it.
    return false;
  }
}
