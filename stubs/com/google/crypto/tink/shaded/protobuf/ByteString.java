// Stand-in for protobuf's ByteString: only what this project calls (an immutable copy of bytes).
package com.google.crypto.tink.shaded.protobuf;

public final class ByteString {
  private final byte[] bytes;

  private ByteString(byte[] bytes) {
    this.bytes = bytes;
  }

  public static ByteString copyFrom(byte[] bytes) {
    return new ByteString(bytes.clone());
  }

  public int size() {
    return bytes.length;
  }

  public byte[] toByteArray() {
    return bytes.clone();
  }
}
