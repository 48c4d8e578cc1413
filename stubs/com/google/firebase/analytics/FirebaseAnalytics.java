// Stand-in for Firebase's FirebaseAnalytics: holds only what this project calls (shrunk field a, the
// measurement client).
package com.google.firebase.analytics;

import com.google.android.gms.internal.measurement.zzdf;

public class FirebaseAnalytics {
  public final zzdf a = new zzdf();
}
