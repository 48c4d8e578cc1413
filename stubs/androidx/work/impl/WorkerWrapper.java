// Stand-in for WorkManager's WorkerWrapper: holds only what this project calls (shrunk field F, the
// future of the work's result).
package androidx.work.impl;

import androidx.work.impl.utils.futures.SettableFuture;

public class WorkerWrapper {
  public final SettableFuture<Object> F = new SettableFuture<>();
}
