// Stand-in for Firebase's FirebaseInstallations: only what this project calls. Its shrunk static tasks count
// the runs each target gets; one made by the registrar keeps the container it was made from.
package com.google.firebase.installations;

import com.google.firebase.components.ComponentContainer;

public class FirebaseInstallations {
  public int aRuns;
  public int bRuns;
  public int cRuns;
  public final ComponentContainer container;

  public FirebaseInstallations() {
    this(null);
  }

  public FirebaseInstallations(ComponentContainer container) {
    this.container = container;
  }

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
