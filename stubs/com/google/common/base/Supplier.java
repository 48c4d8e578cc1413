// Stand-in for Guava's Supplier: holds only what this project calls.
package com.google.common.base;

public interface Supplier<T> {
  T get();
}
