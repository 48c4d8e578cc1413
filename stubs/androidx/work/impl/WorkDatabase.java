// Stand-in for WorkManager's WorkDatabase: only what this project calls. Preferences and work specs are kept in memory.
package androidx.work.impl;

import androidx.work.impl.model.PreferenceDao;
import androidx.work.impl.model.WorkSpecDao;

public class WorkDatabase {
  private final PreferenceDao preferenceDao = new PreferenceDao();

  private final WorkSpecDao workSpecDao = new WorkSpecDao();

  public WorkSpecDao workSpecDao() {
    return workSpecDao;
  }

  public PreferenceDao preferenceDao() {
    return preferenceDao;
  }
}
