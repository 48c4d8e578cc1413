// Stand-in for Crashlytics' CrashlyticsNativeComponentDeferredProxy: only what this project calls.
package com.google.firebase.crashlytics.internal;

import java.util.concurrent.atomic.AtomicReference;

public class CrashlyticsNativeComponentDeferredProxy {
  /** The native component, once available. */
  public final AtomicReference<Object> b = new AtomicReference<>();
}
