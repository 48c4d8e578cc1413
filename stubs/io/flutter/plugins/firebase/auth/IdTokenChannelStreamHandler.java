// Stand-in for firebase_auth's IdTokenChannelStreamHandler: only what this project calls. It keeps its event
// sink (b).
package io.flutter.plugins.firebase.auth;

import io.flutter.plugin.common.EventChannel;

public class IdTokenChannelStreamHandler {
  public EventChannel.EventSink b;
}
