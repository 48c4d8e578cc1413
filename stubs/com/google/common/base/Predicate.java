// Stand-in for Guava's Predicate: holds only what this project calls.
package com.google.common.base;

public interface Predicate<T> {
  boolean apply(T input);
}
