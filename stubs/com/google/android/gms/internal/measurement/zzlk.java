// Stand-in for the measurement protobuf size helper zzlk: holds only what this project calls.
package com.google.android.gms.internal.measurement;

public final class zzlk {
  // Bytes that value takes as an unsigned varint: 7 bits a byte, 1 to 5 bytes.
  public static int zzz(int value) {
    return (31 - Integer.numberOfLeadingZeros(value | 1)) / 7 + 1;
  }
}
