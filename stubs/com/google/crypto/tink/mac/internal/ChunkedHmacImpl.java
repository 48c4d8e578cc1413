// Stand-in for Tink's ChunkedHmacImpl: only what this project calls. It keeps its key.
package com.google.crypto.tink.mac.internal;

import com.google.crypto.tink.mac.HmacKey;

public final class ChunkedHmacImpl {
  public final HmacKey key;

  public ChunkedHmacImpl(HmacKey key) {
    this.key = key;
  }
}
