// Stand-in for datatransport's Transformer: only what this project calls.
package com.google.android.datatransport;

public interface Transformer<T, U> {
  U apply(T input);
}
