// Stand-in for Firebase's Deferred: only what this project calls.
package com.google.firebase.inject;

public interface Deferred<T> {
  interface DeferredHandler<T> {
    void handle(Provider<T> provider);
  }
}
