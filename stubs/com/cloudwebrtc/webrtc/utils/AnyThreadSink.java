// Stand-in for the WebRTC plugin's AnyThreadSink: only what this project calls. a(sink, event)
// keeps the events it was handed.
package com.cloudwebrtc.webrtc.utils;

import java.util.ArrayList;
import java.util.List;

public class AnyThreadSink {
  public final List<Object> events = new ArrayList<>();

  public static void a(AnyThreadSink sink, Object event) {
    sink.events.add(event);
  }
}
