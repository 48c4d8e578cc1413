// Stand-in for Firebase's ComponentFactory: only what this project implements.
package com.google.firebase.components;

public interface ComponentFactory<T> {
  T create(ComponentContainer container);
}
