// Stand-in for measurement's shrunk zzh: holds only what this project calls. It keeps the last call's
// name, count and arguments.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzh {
  public static String lastName;
  public static int lastCount;
  public static List<?> lastArgs;

  private zzh() {}

  public static void zzh(String name, int count, List<?> args) {
    lastName = name;
    lastCount = count;
    lastArgs = args;
  }
}
