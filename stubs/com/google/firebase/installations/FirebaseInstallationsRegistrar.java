// Stand-in for FirebaseInstallationsRegistrar: only what this project calls. Its shrunk factory makes
// the installations from the container.
package com.google.firebase.installations;

import com.google.firebase.components.ComponentContainer;

public class FirebaseInstallationsRegistrar {
  public static FirebaseInstallations a(ComponentContainer container) {
    return new FirebaseInstallations(container);
  }
}
