// Stand-in for FFmpegKit's Log: only what this project calls (a session's log line).
package com.arthenica.ffmpegkit;

public class Log {
  public final long sessionId;
  public final String message;

  public Log(long sessionId, String message) {
    this.sessionId = sessionId;
    this.message = message;
  }
}
