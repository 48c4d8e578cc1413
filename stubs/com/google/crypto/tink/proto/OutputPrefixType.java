// Stand-in for Tink's OutputPrefixType proto enum: only what this project calls.
package com.google.crypto.tink.proto;

public enum OutputPrefixType {
  UNKNOWN_PREFIX(0),
  TINK(1),
  LEGACY(2),
  RAW(3),
  CRUNCHY(4),
  UNRECOGNIZED(-1);

  private final int number;

  OutputPrefixType(int number) {
    this.number = number;
  }

  public int getNumber() {
    // UNRECOGNIZED gives -1; protobuf's getNumber throws.
    return number;
  }
}
