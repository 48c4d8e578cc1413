// Stand-in for Firebase's LibraryVersionComponent: holds only what this project calls.
package com.google.firebase.platforminfo;

public final class LibraryVersionComponent {
  public interface VersionExtractor<T> {
    String extract(T context);
  }
}
