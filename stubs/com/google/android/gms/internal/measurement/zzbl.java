// Stand-in for measurement's shrunk zzbl (a named method of its expression engine): holds only what
// this project calls.
package com.google.android.gms.internal.measurement;

public final class zzbl {
  private final String name;

  public zzbl(String name) {
    this.name = name;
  }

  public String name() {
    return name;
  }
}
