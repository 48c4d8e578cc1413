// Stand-in for AppsFlyer's AFj1nSDK: only what this project calls. Its shrunk static task keeps the event it
// was given.
package com.appsflyer.internal;

import android.hardware.SensorEvent;

public class AFj1nSDK {
  public SensorEvent aEvent;

  public static void a(AFj1nSDK sdk, SensorEvent event) {
    sdk.aEvent = event;
  }
}
