// Stand-in for Facebook's LoginLogger: only what this project calls.
package com.facebook.login;

import com.facebook.appevents.InternalAppEventsLogger;

public class LoginLogger {
  public final InternalAppEventsLogger b = new InternalAppEventsLogger();
}
