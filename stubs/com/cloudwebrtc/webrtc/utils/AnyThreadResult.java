// Stand-in for flutter-webrtc's AnyThreadResult: holds only what this project calls. Its shrunk static
// task answers the wrapped result with the value.
package com.cloudwebrtc.webrtc.utils;

import io.flutter.plugin.common.MethodChannel;

public class AnyThreadResult {
  private final MethodChannel.Result result;

  public AnyThreadResult(MethodChannel.Result result) {
    this.result = result;
  }

  public static void b(AnyThreadResult anyThreadResult, Object value) {
    anyThreadResult.result.success(value);
  }
}
