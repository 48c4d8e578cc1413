// Stand-in for WorkManager's IdGenerator: only what this project calls (a: the work database).
package androidx.work.impl.utils;

import androidx.work.impl.WorkDatabase;

public class IdGenerator {
  public final WorkDatabase a;

  public IdGenerator(WorkDatabase a) {
    this.a = a;
  }
}
