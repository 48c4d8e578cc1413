// Stand-in for datatransport's shrunk a_2 (loads the active contexts): only what this project calls.
// The active contexts are those of the persisted events, each once, in order.
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.TransportContext;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ArrayList;
import java.util.function.Function;

public class a_2 implements Function<SQLiteEventStore, List<TransportContext>> {
  @Override
  public List<TransportContext> apply(SQLiteEventStore store) {
    LinkedHashSet<TransportContext> contexts = new LinkedHashSet<>();
    for (Object[] persisted : store.persisted) {
      contexts.add((TransportContext) persisted[0]);
    }
    return new ArrayList<>(contexts);
  }
}
