// Stand-in for Firebase's EventHandler: only what this project calls.
package com.google.firebase.events;

public interface EventHandler<T> {
  void handle(Event<T> event);
}
