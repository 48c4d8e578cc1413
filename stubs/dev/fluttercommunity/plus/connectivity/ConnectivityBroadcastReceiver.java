// Stand-in for connectivity_plus's ConnectivityBroadcastReceiver: only what this project calls. It keeps its
// connectivity (a) and its event sink (b).
package dev.fluttercommunity.plus.connectivity;

import io.flutter.plugin.common.EventChannel;

/**
 * Registers for no network changes here.
 */
public class ConnectivityBroadcastReceiver {
  public final Connectivity a;
  public final EventChannel.EventSink b;

  public ConnectivityBroadcastReceiver(Connectivity connectivity, EventChannel.EventSink events) {
    this.a = connectivity;
    this.b = events;
  }
}
