// Stand-in for datatransport's TransportContext: only what this project calls.
package com.google.android.datatransport.runtime;

public class TransportContext {
  private final String backendName;

  public TransportContext(String backendName) {
    this.backendName = backendName;
  }

  public String getBackendName() {
    return backendName;
  }
}
