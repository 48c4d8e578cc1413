// Stand-in for Guava's AbstractNetwork (the rest of Guava is the real library): only what this project calls.
// Its shrunk static task keeps the argument it was given on the network and returns it.
package com.google.common.graph;

public abstract class AbstractNetwork<N, E> {
  public Object aGiven;

  public static Object a(AbstractNetwork network, Object argument) {
    network.aGiven = argument;
    return argument;
  }
}
