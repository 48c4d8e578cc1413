// Stand-in for WorkManager's WorkConstraintsCallback: only what this project uses (the type).
package androidx.work.impl.constraints;

public interface WorkConstraintsCallback {
}
