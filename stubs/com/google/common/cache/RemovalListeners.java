// Stand-in for Guava's RemovalListeners (shadows the real class for its shrunk member): only what this project calls. a(listener, notification)
// hands the notification to the listener.
package com.google.common.cache;

public final class RemovalListeners {
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static void a(RemovalListener listener, RemovalNotification notification) {
    listener.onRemoval(notification);
  }
}
