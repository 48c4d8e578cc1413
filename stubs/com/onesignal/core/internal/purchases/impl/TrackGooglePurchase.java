// Stand-in for OneSignal's TrackGooglePurchase: only what this project calls. Its shrunk static tasks count
// the runs each target gets.
package com.onesignal.core.internal.purchases.impl;

public class TrackGooglePurchase {
  public int aRuns;

  public static void a(TrackGooglePurchase target) {
    target.aRuns++;
  }
}
