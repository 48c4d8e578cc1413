// Stand-in for Facebook's FacebookWebFallbackDialog: only what this project calls. Its shrunk static tasks
// count the runs each target gets.
package com.facebook.internal;

public class FacebookWebFallbackDialog {
  public int aRuns;

  public static void a(FacebookWebFallbackDialog target) {
    target.aRuns++;
  }
}
