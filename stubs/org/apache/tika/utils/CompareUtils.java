// Stand-in for Tika's CompareUtils: only what this project calls.
package org.apache.tika.utils;

public final class CompareUtils {
  // Orders two objects by the names of their classes.
  public static int compareClassName(Object first, Object second) {
    return first.getClass().getName().compareTo(second.getClass().getName());
  }
}
