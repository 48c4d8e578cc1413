// Stand-in for Facebook's InternalAppEventsLogger: only what this project calls. It keeps the names of the
// events it logs.
package com.facebook.appevents;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public class InternalAppEventsLogger {
  public final List<String> loggedEvents = new ArrayList<>();

  public void logEventImplicitly(Bundle parameters, String eventName) {
    loggedEvents.add(eventName);
  }
}
