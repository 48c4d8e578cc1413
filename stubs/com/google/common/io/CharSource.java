// Stand-in for Guava's CharSource: holds only what this project calls. Its shrunk static task keeps the
// reader it was handed.
package com.google.common.io;

import java.io.BufferedReader;

public abstract class CharSource {
  public static BufferedReader lastReader;

  public static void a(BufferedReader reader) {
    lastReader = reader;
  }
}
