// Stand-in for the shared_preferences plugin's legacy API: only what this project calls. It works
// on the preferences it is given.
package io.flutter.plugins.sharedpreferences;

import android.content.SharedPreferences;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LegacySharedPreferencesPlugin {
  public final SharedPreferences a;

  public LegacySharedPreferencesPlugin(SharedPreferences preferences) {
    this.a = preferences;
  }

  /** Removes the entries whose key starts with prefix and, given an allow list, is in it. */
  public Boolean clear(String prefix, List<String> allowList) {
    SharedPreferences.Editor editor = a.edit();
    for (String key : getAll(prefix, allowList).keySet()) {
      editor.remove(key);
    }
    return editor.commit();
  }

  /** The entries whose key starts with prefix and, given an allow list, is in it. */
  public Map<String, Object> getAll(String prefix, List<String> allowList) {
    Map<String, Object> entries = new HashMap<>();
    for (Map.Entry<String, ?> entry : a.getAll().entrySet()) {
      if (entry.getKey().startsWith(prefix) && (allowList == null || allowList.contains(entry.getKey()))) {
        // Values come back as stored, while the plugin first decodes the lists and doubles it
        // encoded.
        entries.put(entry.getKey(), entry.getValue());
      }
    }
    return entries;
  }
}
