// Stand-in for datatransport's BackendRegistry: only what this project calls.
package com.google.android.datatransport.runtime.backends;

public interface BackendRegistry {
  TransportBackend get(String backendName);
}
