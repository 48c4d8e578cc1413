// Stand-in for WorkManager's WorkSpecDao: only what this project calls. Specs are kept in memory by id.
package androidx.work.impl.model;

import java.util.HashMap;
import java.util.Map;

public class WorkSpecDao {
  public final Map<String, WorkSpec> specs = new HashMap<>();

  public WorkSpec getWorkSpec(String id) {
    return specs.get(id);
  }
}
