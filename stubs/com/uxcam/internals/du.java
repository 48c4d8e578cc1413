// Stand-in for UXCam's shrunk du (secret key bytes): only what this project calls. It keeps a copy
// of the bytes it is given.
package com.uxcam.internals;

import com.google.crypto.tink.SecretKeyAccess;

public final class du {
  public final byte[] bytes;

  private du(byte[] bytes) {
    this.bytes = bytes;
  }

  /**
   * Ignores access; Tink's SecretBytes.copyFrom throws when access is null.
   */
  public static du copyFrom(byte[] bytes, SecretKeyAccess access) {
    return new du(bytes.clone());
  }
}
