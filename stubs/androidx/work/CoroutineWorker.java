// Stand-in for WorkManager's CoroutineWorker: only what this project calls. Its shrunk static task counts the
// runs it gets.
package androidx.work;

public class CoroutineWorker {
  public int aRuns;

  public static void a(CoroutineWorker worker) {
    worker.aRuns++;
  }
}
