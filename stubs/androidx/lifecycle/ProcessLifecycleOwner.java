// Stand-in for lifecycle-process's ProcessLifecycleOwner: only what this project calls. Its shrunk fields:
// started count (a), resumed count (b), pause sent (c), stop sent (d), registry (f).
package androidx.lifecycle;

public class ProcessLifecycleOwner implements LifecycleOwner {
  public int a;
  public int b;
  public boolean c = true;
  public boolean d = true;
  public final LifecycleRegistry f = new LifecycleRegistry(this);

  @Override
  public Lifecycle getLifecycle() {
    return f;
  }
}
