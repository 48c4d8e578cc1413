// Stand-in for the shrunk UXCam/WorkManager id helper: only what this project calls. nextId hands out
// the id stored under the key (0 when none) and stores the next one.
package com.uxcam.internals;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;

public final class do_ {
  public static int _access$nextId(WorkDatabase database, String key) {
    Long stored = database.preferenceDao().getLongValue(key);
    int id = stored == null ? 0 : stored.intValue();
    // Always stores id + 1; WorkManager's nextId stores 0 after Integer.MAX_VALUE.
    database.preferenceDao().insertPreference(new Preference(key, id + 1L));
    return id;
  }
}
