// Stand-in for Guava's Function: holds only what this project calls.
package com.google.common.base;

public interface Function<F, T> {
  T apply(F input);
}
