// Stand-in for Facebook's MetadataIndexer: only what this project calls. It keeps whether it was enabled.
package com.facebook.appevents.aam;

public final class MetadataIndexer {
  public static boolean enabled;

  public static void enable() {
    enabled = true;
  }
}
