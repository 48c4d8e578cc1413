// Stand-in for Firebase's Component: holds only what this project calls (shrunk field f, its factory).
package com.google.firebase.components;

public final class Component<T> {
  public final ComponentFactory<T> f;

  public Component(ComponentFactory<T> factory) {
    f = factory;
  }
}
