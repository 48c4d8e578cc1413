// Stand-in for Crashlytics' CrashlyticsCore: only what this project calls. There are no stored
// reports here; it counts the sends asked for.
package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.settings.SettingsController;

public class CrashlyticsCore {
  public int sends;
  /** The custom keys set so far. */
  public final java.util.Map<String, String> customKeys = new java.util.HashMap<>();
  /** Shrunk field p, the workers: their a runs what is submitted to it in place. */
  public final Workers p = new Workers();

  public static final class Workers {
    public final Worker a = new Worker();
  }

  public static final class Worker {
    public void submit(Runnable task) {
      // Runs inline on the calling thread, where Crashlytics queues it on a background worker.
      task.run();
    }
  }

  public void sendUnsentReports() {
    sends++;
  }

  public SettingsController bSettings;

  public static void b(CrashlyticsCore core, SettingsController settings) {
    core.bSettings = settings;
  }
}
