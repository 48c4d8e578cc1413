// Stand-in for protobuf's ExtensionRegistryLite: only what this project calls (the empty registry).
package com.google.crypto.tink.shaded.protobuf;

public final class ExtensionRegistryLite {
  private static final ExtensionRegistryLite EMPTY = new ExtensionRegistryLite();

  public static ExtensionRegistryLite getEmptyRegistry() {
    return EMPTY;
  }
}
