// Stand-in for Guava's Streams: only what this project calls. Its shrunk static task keeps the
// streams it was last given.
package com.google.common.collect;

import java.util.stream.DoubleStream;

import java.util.stream.IntStream;

public final class Streams {
  public static IntStream[] fGiven;

  public static void f(IntStream[] streams) {
    fGiven = streams;
  }

  public static DoubleStream[] dGiven;

  public static void d(DoubleStream[] streams) {
    dGiven = streams;
  }
}
