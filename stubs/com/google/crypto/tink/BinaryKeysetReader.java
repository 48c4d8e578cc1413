// Stand-in for Tink's BinaryKeysetReader: only what this project calls. It keeps its shrunk helper (b); its
// shrunk static task keeps the value it was last given.
package com.google.crypto.tink;

public final class BinaryKeysetReader {
  public static String bGiven;
  public Object b;

  public BinaryKeysetReader(Object helper) {
    this.b = helper;
  }

  public static void b(String value) {
    bGiven = value;
  }
}
