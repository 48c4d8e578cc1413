// Stand-in for Tink's shaded protobuf size helper CodedOutputStream: holds only what this project calls.
package com.google.crypto.tink.shaded.protobuf;

public final class CodedOutputStream {
  // Bytes that value takes as an unsigned varint: 7 bits a byte, 1 to 5 bytes.
  public static int computeUInt32SizeNoTag(int value) {
    return (31 - Integer.numberOfLeadingZeros(value | 1)) / 7 + 1;
  }
}
