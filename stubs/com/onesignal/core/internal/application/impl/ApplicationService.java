// Stand-in for OneSignal's ApplicationService: holds only what this project calls. Its shrunk static
// task runs the runnable it is handed.
package com.onesignal.core.internal.application.impl;

import com.onesignal.common.threading.Waiter;

public class ApplicationService {
  public static void a(ApplicationService service, Runnable runnable, ApplicationService other) {
    runnable.run();
  }

  public static void b(Waiter waiter) {
    waiter.wake();
  }
}
