// Stand-in for Firebase's FirebaseInstallations: only what this project calls. Its shrunk static tasks count
// the runs each target gets.
package com.google.firebase.installations;

public class FirebaseInstallations {
  public int aRuns;
  public int bRuns;
  public int cRuns;

  public static void a(FirebaseInstallations target) {
    target.aRuns++;
  }

  public static void b(FirebaseInstallations target) {
    target.bRuns++;
  }

  public static void c(FirebaseInstallations target) {
    target.cRuns++;
  }
}
