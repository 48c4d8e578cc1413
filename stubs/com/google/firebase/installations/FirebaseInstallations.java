// Stand-in for Firebase's FirebaseInstallations: only what this project calls. Its shrunk static tasks count
// the runs each target gets.
package com.google.firebase.installations;

public class FirebaseInstallations {
  public int aRuns;

  public static void a(FirebaseInstallations target) {
    target.aRuns++;
  }
}
