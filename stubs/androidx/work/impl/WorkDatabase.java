// Stand-in for WorkManager's WorkDatabase: only what this project calls. Preferences are kept in memory.
package androidx.work.impl;

import androidx.work.impl.model.PreferenceDao;

public class WorkDatabase {
  private final PreferenceDao preferenceDao = new PreferenceDao();

  public PreferenceDao preferenceDao() {
    return preferenceDao;
  }
}
