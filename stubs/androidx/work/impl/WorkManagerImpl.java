// Stand-in for WorkManager's WorkManagerImpl: only what this project calls (c: the database, j: the
// constraint trackers; shrunk names). One instance per process.
package androidx.work.impl;

import android.content.Context;

import androidx.work.impl.constraints.trackers.Trackers;

public class WorkManagerImpl {
  private static WorkManagerImpl instance;

  public final WorkDatabase c = new WorkDatabase();
  public final Trackers j = new Trackers();

  public static synchronized WorkManagerImpl getInstance(Context context) {
    if (instance == null) {
      // Created on demand; WorkManager throws IllegalStateException if never initialized.
      instance = new WorkManagerImpl();
    }
    return instance;
  }
}
