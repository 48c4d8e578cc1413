// Stand-in for file_picker's MethodResultWrapper: only what this project calls (the wrapped result).
package com.mr.flutter.plugin.filepicker;

import io.flutter.plugin.common.MethodChannel;

public class MethodResultWrapper {
  public final MethodChannel.Result a;

  public MethodResultWrapper(MethodChannel.Result result) {
    this.a = result;
  }
}
