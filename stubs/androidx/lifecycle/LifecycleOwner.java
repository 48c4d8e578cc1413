// Stand-in for androidx.lifecycle's LifecycleOwner: only what this project names.
package androidx.lifecycle;

public interface LifecycleOwner {
}
