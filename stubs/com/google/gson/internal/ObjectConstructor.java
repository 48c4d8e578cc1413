// Stand-in for Gson's ObjectConstructor: only what this project calls.
package com.google.gson.internal;

public interface ObjectConstructor<T> {
  T construct();
}
