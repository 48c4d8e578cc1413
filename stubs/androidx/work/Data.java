// Stand-in for WorkManager's Data: only what this project calls. It keeps the values it is given.
package androidx.work;

import java.util.HashMap;
import java.util.Map;

public final class Data {
  private final Map<String, Object> values;

  public Data(Map<String, ?> values) {
    this.values = new HashMap<>(values);
  }

  public String getString(String key) {
    Object value = values.get(key);
    return value instanceof String ? (String) value : null;
  }
}
