// Stand-in for FFmpegKit's LogCallback: only what this project calls.
package com.arthenica.ffmpegkit;

public interface LogCallback {
  void apply(Log log);
}
