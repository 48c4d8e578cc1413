// Stand-in for WorkManager's WorkerFactory: only what this project calls. It makes the named worker class
// through its (Context, WorkerParameters) constructor, or gives null when it cannot.
package androidx.work;

import android.content.Context;

public class WorkerFactory {
  public final ListenableWorker createWorkerWithDefaultFallback(Context context, String className, WorkerParameters parameters) {
    try {
      // Goes straight to reflection; WorkManager first tries its abstract createWorker.
      return Class.forName(className).asSubclass(ListenableWorker.class)
          .getConstructor(Context.class, WorkerParameters.class).newInstance(context, parameters);
    } catch (ReflectiveOperationException | ClassCastException e) {
      return null;
    }
  }
}
