// Stand-in for the record plugin's RecorderStateStreamHandler: only what this project reads (a: the
// event sink, null while nobody listens).
package com.llfbandit.record.record.stream;

import io.flutter.plugin.common.EventChannel;

public class RecorderStateStreamHandler {
  public EventChannel.EventSink a;
}
