// Stand-in for WorkManager's ConstraintTracker: holds only what this project calls (shrunk field e, the
// current state).
package androidx.work.impl.constraints.trackers;

public class ConstraintTracker<T> {
  public T e;
}
