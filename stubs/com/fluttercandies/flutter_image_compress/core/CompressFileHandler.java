// Stand-in for the image compress plugin's CompressFileHandler: holds only what this project calls
// (shrunk field e, the call); reply answers the call's result.
package com.fluttercandies.flutter_image_compress.core;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class CompressFileHandler {
  public final MethodCall e;
  private final MethodChannel.Result result;

  public CompressFileHandler(MethodCall call, MethodChannel.Result result) {
    this.e = call;
    this.result = result;
  }

  public void reply(Object value) {
    result.success(value);
  }
}
