// Stand-in for Firebase's Event: only what this project calls.
package com.google.firebase.events;

public final class Event<T> {
  private final T payload;

  public Event(T payload) {
    this.payload = payload;
  }

  public T getPayload() {
    return payload;
  }
}
