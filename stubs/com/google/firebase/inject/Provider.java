// Stand-in for Firebase's Provider: only what this project calls.
package com.google.firebase.inject;

public interface Provider<T> {
  T get();
}
