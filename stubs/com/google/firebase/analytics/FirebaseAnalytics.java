// Stand-in for Firebase's FirebaseAnalytics: holds only what this project calls (shrunk field a, the
// measurement client).
package com.google.firebase.analytics;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

import com.google.android.gms.internal.measurement.zzdf;

public class FirebaseAnalytics {
  public final zzdf a = new zzdf();
  private final String appInstanceId = UUID.randomUUID().toString();
  private final long sessionId = System.currentTimeMillis() / 1000;

  public Task<String> getAppInstanceId() {
    return Tasks.forResult(appInstanceId);
  }

  public Task<Long> getSessionId() {
    return Tasks.forResult(sessionId);
  }
}
