// Stand-in for the livekit plugin's Visualizer (a type here): only what this project calls.
package io.livekit.plugin;

import io.flutter.plugin.common.EventChannel;

public class Visualizer {

  public EventChannel.EventSink c;
  public Object f;
}
