// Stand-in for AppsFlyer's shrunk AFd1kSDK: holds only what this project calls (runs counted by AFb1rSDK.a).
package com.appsflyer.internal;

public class AFd1kSDK {
  public int aRuns;
}
