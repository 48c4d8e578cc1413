// Stand-in for the shrunk class zzbn that this project uses as media3's audio event dispatcher: holds
// only what this project calls (its listener b).
package com.google.firebase.auth.internal;

public class zzbn {
  public Object b;
}
