// Stand-in for a shrunk Firebase Auth member: the auth emulator setting. Only what this project
// calls; it keeps the emulator address per app.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.HashMap;
import java.util.Map;

public final class zzafm {
  public static final Map<Object, String> emulators = new HashMap<>();

  /** Points the app's auth at the emulator on host:port. */
  public static void zza(Object app, String host, int port) {
    emulators.put(app, host + ":" + port);
  }
}
