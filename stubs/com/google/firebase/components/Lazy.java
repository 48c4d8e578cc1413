// Stand-in for Firebase's Lazy: only what this project calls. It makes its value on the first get.
package com.google.firebase.components;

import java.util.function.Supplier;

public class Lazy<T> {
  private Supplier<T> provider;
  private T value;

  public Lazy(Supplier<T> provider) {
    this.provider = provider;
  }

  public synchronized T get() {
    if (provider != null) {
      value = provider.get();
      provider = null;
    }
    return value;
  }
}
