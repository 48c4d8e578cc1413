// Stand-in for the shrunk measurement client behind FirebaseAnalytics: holds only what this project
// calls. It keeps the user id it is given.
package com.google.android.gms.internal.measurement;

public class zzdf {
  public String userId;

  public void zzO(String id) {
    userId = id;
  }
}
