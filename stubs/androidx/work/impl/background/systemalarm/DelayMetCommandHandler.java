// Stand-in for WorkManager's DelayMetCommandHandler: only what this project calls. Its shrunk static tasks
// count the runs each target gets.
package androidx.work.impl.background.systemalarm;

public class DelayMetCommandHandler {
  public int aRuns;

  public static void a(DelayMetCommandHandler target) {
    target.aRuns++;
  }

  public int bRuns;

  public static void b(DelayMetCommandHandler target) {
    target.bRuns++;
  }
}
