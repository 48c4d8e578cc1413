// Stand-in for FFmpegKit's Statistics: only what this project calls. It keeps its time.
package com.arthenica.ffmpegkit;

public class Statistics {
  public final long time;

  public Statistics(long time) {
    this.time = time;
  }
}
