// Stand-in for WorkManager's PreferenceDao: only what this project calls; rows are kept in a map.
package androidx.work.impl.model;

import java.util.HashMap;
import java.util.Map;

public class PreferenceDao {
  private final Map<String, Long> rows = new HashMap<>();

  public void insertPreference(Preference preference) {
    rows.put(preference.key, preference.value);
  }

  public Long getLongValue(String key) {
    return rows.get(key);
  }
}
