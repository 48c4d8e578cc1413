// Stand-in for androidx's ViewCompat: holds only what this project calls.
package androidx.core.view;

import java.util.WeakHashMap;

public final class ViewCompat {
  public static WeakHashMap<Object, Object> a = new WeakHashMap<>();

  private ViewCompat() {}
}
