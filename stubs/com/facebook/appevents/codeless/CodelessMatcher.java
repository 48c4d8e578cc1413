// Stand-in for Facebook's CodelessMatcher: only what this project calls. Its shrunk static task counts the runs it gets.
package com.facebook.appevents.codeless;

public class CodelessMatcher {
  public int aRuns;

  public static void a(CodelessMatcher target) {
    target.aRuns++;
  }
}
