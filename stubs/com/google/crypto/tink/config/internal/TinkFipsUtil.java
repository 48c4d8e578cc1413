// Stand-in for Tink's TinkFipsUtil: only what this project calls. An algorithm that needs
// BoringCrypto is usable only where the FIPS module is there, which is not the case here unless set.
package com.google.crypto.tink.config.internal;

public final class TinkFipsUtil {
  public static boolean fipsModuleAvailable;

  public enum AlgorithmFipsCompatibility {
    ALGORITHM_REQUIRES_BORINGCRYPTO;

    public boolean isCompatible() {
      // A settable flag, default false, not a BoringCrypto probe.
      return fipsModuleAvailable;
    }
  }
}
