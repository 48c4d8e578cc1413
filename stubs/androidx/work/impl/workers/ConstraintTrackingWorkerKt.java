// Stand-in for WorkManager's ConstraintTrackingWorker file class: only what this project reads (a: the log tag,
// shrunk name).
package androidx.work.impl.workers;

public final class ConstraintTrackingWorkerKt {
  public static final String a = "ConstraintTrackingWorker";
}
