// Stand-in for the Facebook SDK's GraphRequestAsyncTask: only what this project calls. There is no
// network here: executing keeps the batch in sent, on the executor it is given.
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class GraphRequestAsyncTask {
  public static final List<GraphRequestBatch> sent = new CopyOnWriteArrayList<>();
  private final GraphRequestBatch requests;

  public GraphRequestAsyncTask(GraphRequestBatch requests) {
    this.requests = requests;
  }

  public GraphRequestAsyncTask executeOnExecutor(Executor executor) {
    executor.execute(() -> sent.add(requests));
    return this;
  }
}
