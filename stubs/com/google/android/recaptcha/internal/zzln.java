// Stand-in for the recaptcha protobuf size helper zzln: holds only what this project calls.
package com.google.android.recaptcha.internal;

public final class zzln {
  // Bytes that value takes as an unsigned varint: 7 bits a byte, 1 to 5 bytes.
  public static int zzA(int value) {
    return (31 - Integer.numberOfLeadingZeros(value | 1)) / 7 + 1;
  }
}
